/*
 * Builds fresh EvmeMex rows that are either blank or copied from a stored Note. Each row gets a
 * new random UUID as its editor id and starts with is_dirty false.
 */
package renlabex.data.service.note.editor.entity

import evmeMex.data.EvmeMex
import note.data.Note
import renlabex.data.api.entity.NotePermissions
import java.util.Date
import java.util.UUID

/**
 * Helper to initialize [EvmeMex] rows either as a totally new note or based on
 * an existing [Note] row.
 */
object EvmeMexRow {

  /**
   * Both timestamps share one Date, so created_at equals updated_at. Content starts empty and
   * permissions start editable.
   */
  fun generateNew(userId: String, centreId: String, childId: String?, preferredRoomId: String?): EvmeMex {
    val date = Date()
    return EvmeMex(
      id = UUID.randomUUID().toString(),
      note_id = null,
      centre_id = centreId,
      preferred_room_id = preferredRoomId,
      user_id = userId,
      child_id = childId,
      display_subtitle = null,
      content = "",
      media = emptyList(),
      category = null,
      linked_posts = emptyList(),
      comments_count = null,
      permissions = NotePermissions.defaultEditable,
      is_dirty = false,
      created_at = date,
      updated_at = date
    )
  }

  /**
   * Returns null when the note has no centre, content or media, through the elvis returns inside
   * the arguments. preferred_room_id isn't copied and starts as null.
   */
  fun generateExisting(noteRow: Note): EvmeMex? {
    return EvmeMex(
      id = UUID.randomUUID().toString(),
      note_id = noteRow.id,
      centre_id = noteRow.centre_id ?: return null,
      preferred_room_id = null,
      user_id = noteRow.user_id,
      child_id = noteRow.child_id,
      display_subtitle = noteRow.display_subtitle,
      content = noteRow.content ?: return null,
      media = noteRow.media ?: return null,
      category = noteRow.category,
      linked_posts = noteRow.linked_posts,
      comments_count = noteRow.comments_count,
      permissions = noteRow.permissions,
      is_dirty = false,
      created_at = noteRow.created_at,
      updated_at = noteRow.updated_at
    )
  }

}
