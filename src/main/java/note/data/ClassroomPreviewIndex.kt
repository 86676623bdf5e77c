/*
 * Holds one preview record of a note, with its content, media lists, category, linked posts,
 * counts, permissions and timestamps, plus display_name and profile_medium.
 */
package note.data

import java.util.Date
import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media

/**
 * Only id_ is non-null, so callers must handle every other field being absent; data-class equality
 * compares all fields, including both media lists.
 */
data class ClassroomPreviewIndex(
    val id: String?,
    val user_id: String?,
    val media: List<Media>?,
    val preview_media: List<Media>?,
    val content: String?,
    val display_subtitle: String?,
    val category: Category?,
    val linked_posts: List<LinkedPost>?,
    val comments_count: Long?,
    val permissions: NotePermissions?,
    val created_at: Date?,
    val updated_at: Date?,
    val child_id: String?,
    val centre_id: String?,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?
)
