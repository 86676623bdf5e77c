/*
 * Holds one record tied to a note by note_id, with its message, media, permissions and timestamps.
 */
package note.data

import java.util.Date
import renlabex.data.api.entity.NoteCommentPermissions
import renlabex.data.api.model.entity.Media

/**
 * id, note_id, user_id, insertion_index and id_ are required; all others may be null.
 */
data class Index(
    val id: String,
    val note_id: String,
    val user_id: String,
    val insertion_index: Long,
    val author_label: String?,
    val message: String?,
    val media: List<Media>?,
    val created_at: Date?,
    val updated_at: Date?,
    val permissions: NoteCommentPermissions?,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?
)
