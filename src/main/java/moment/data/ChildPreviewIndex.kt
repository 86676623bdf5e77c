/*
 * Carries the same field list as CentrePreviewIndex, but as a distinct data class it never equals
 * a CentrePreviewIndex holding identical values.
 */
package moment.data

import java.util.Date
import renlabex.data.api.entity.MomentLikes
import renlabex.data.api.entity.MomentPermissions
import renlabex.data.api.model.entity.Media

/**
 * id_ is the only required field; both media lists and both like fields may be null independently.
 */
data class ChildPreviewIndex(
    val id: String?,
    val user_id: String?,
    val display_subtitle: String?,
    val content: String?,
    val preview_media: List<Media>?,
    val media: List<Media>?,
    val likes: MomentLikes?,
    val likes_count: Long?,
    val comments_count: Long?,
    val permissions: MomentPermissions?,
    val date: Date?,
    val created_at: Date?,
    val updated_at: Date?,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?
)
