/*
 * Bundles a note with two user preview rows, one for the user and one for the child, into a single
 * value.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import com.renlabex.education.android.data.service.story.entity.UserPreviewRow

import note.data.Note

data class NoteDetailRequestInfo(
    val note: Note,
    val user: UserPreviewRow,
    val child: UserPreviewRow
)
