/*
 * Holds one flat, immutable record pairing a note save request's own fields (id, optional note id,
 * save status, optional saved note) with a full set of note fields, from owner ids and content
 * through media, permissions and timestamps.
 */
package evmeMex.data

import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.Note
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.NoteSaveStatus
import java.util.Date

/**
 * As a data class, equals, hashCode and copy use all twenty-one constructor properties, so two
 * instances are equal only when every field matches, including both id pairs and media_uploads.
 */
data class NoteUploadRequestInfo(
    val id: String,

    val note_id: String?,

    val status: NoteSaveStatus,

    val saved_note: Note?,

    val id_: String,

    val note_id_: String?,

    val centre_id: String,

    val preferred_room_id: String?,

    val user_id: String,

    val child_id: String?,

    val display_subtitle: String?,

    val content: String?,

    val media: List<Media?>?,

    val category: Category?,

    val linked_posts: List<LinkedPost?>?,

    val comments_count: Long?,

    val permissions: NotePermissions?,

    val is_dirty: Boolean,

    val created_at: Date,

    val updated_at: Date,

    val media_uploads: String
)
