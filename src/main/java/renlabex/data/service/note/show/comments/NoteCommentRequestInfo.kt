/*
 * Pairs a fetched note comment with its author's user preview row.
 */
package renlabex.data.service.note.show.comments

import note.data.NoteComment
import renlabex.data.service.story.entity.UserPreviewRow

data class NoteCommentRequestInfo(
    val comment: NoteComment,
    val user: UserPreviewRow
)
