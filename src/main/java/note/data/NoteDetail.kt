/*
 * Holds one note's fields as an immutable value; nullable properties may be absent, while id, id_,
 * id__, display_name_, profile_medium_ and both dates must always be given.
 */
package note.data

import java.util.Date
import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media

/**
 * As a data class, equals and hashCode compare every property, not only id.
 */
data class NoteDetail(
    val id: String, val user_id: String, val media: List<Media>?,
    val preview_media: List<Media>?, val content: String?,
    val display_subtitle: String?, val category: Category?,
    val linked_posts: List<LinkedPost>?, val comments_count: Long?,
    val permissions: NotePermissions?, val created_at: Date, val updated_at: Date,
    val child_id: String?, val centre_id: String?, val id_: String, val display_name: String?,
    val profile_medium: Media?, val id__: String, val display_name_: String,
    val profile_medium_: Media
)
