/*
 * Holds a pending note request as one flat, immutable record; as a Kotlin data class it gets
 * equality, hashing, copy and toString from all its properties.
 */
package evmeMex.data

import java.util.Date
import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.NoteSaveStatus

/**
 * Only id, centre_id, user_id, is_dirty, both dates, id__, display_name_, profile_medium_,
 * save_status and media_uploads are non-null; media_uploads is a single String.
 */
data class PendingNoteRequestInfo(
    val id: String,
    val note_id: String?,
    val centre_id: String,
    val preferred_room_id: String?,
    val user_id: String,
    val child_id: String?,
    val display_subtitle: String?,
    val content: String?,
    val media: List<Media>?,
    val category: Category?,
    val linked_posts: List<LinkedPost>?,
    val comments_count: Long?,
    val permissions: NotePermissions?,
    val is_dirty: Boolean,
    val created_at: Date,
    val updated_at: Date,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?,
    val id__: String,
    val display_name_: String,
    val profile_medium_: Media,
    val save_status: NoteSaveStatus,
    val media_uploads: String
)
