/*
 * Carries the same seventeen properties, with identical types and order, as CentrePreviewIndex,
 * but as a separate data class with no behaviour of its own.
 */
package note.data

import java.util.Date
import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media

/**
 * The generated equals checks the class first, so an instance never equals a CentrePreviewIndex
 * holding identical values. As there, id_ alone rejects null, and copy shares the Media lists and
 * Date objects.
 */
data class ChildPreviewIndex(val id: String?,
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
                             val profile_medium: Media?)
