/*
 * Immutable record of one post with its flags, permissions and the author's display_name and
 * profile_medium.
 */
package channel.data

import java.util.Date
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.model.entity.Media

/**
 * comments_count and both flags are nullable, so callers must handle them being absent.
 */
data class PostDetail(
    val id: String,
    val item_id: String,
    val user_id: String,
    val message: String?,
    val media: List<Media>?,
    val comments_count: Long?,
    val is_announcement: Boolean?,
    val is_teacher_only: Boolean?,
    val created_at: Date?,
    val updated_at: Date?,
    val permissions: ChannelPostPermissions?,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?
)
