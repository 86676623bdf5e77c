/*
 * Pairs a note with the user preview row shown alongside it.
 */
package renlabex.data.service.note.entity

import note.data.Note
import renlabex.data.service.story.entity.UserPreviewRow

data class NotePreviewRequestInfo(
    val note: Note,
    val user: UserPreviewRow
)
