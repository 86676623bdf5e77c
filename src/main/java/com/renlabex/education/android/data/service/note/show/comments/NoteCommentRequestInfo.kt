/*
 * Pairs a stored note comment with its author's row, and ConcreteNoteCommentPreview reads both to
 * build a preview.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import note.data.NoteComment

data class NoteCommentRequestInfo(
    val comment: NoteComment,
    val user: UserPreviewRow
)
