package renlabex.data.service.note.editor.entity

import note.data.Note
import renlabex.data.service.story.entity.UserPreviewRow

/**
 * A [note.data.Note] together with the user and child previews that belong to it.
 */
data class NoteDetailRequestInfo(
  val note: Note,
  val user: UserPreviewRow,
  val child: UserPreviewRow,
)
