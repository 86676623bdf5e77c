/*
 * Immutable record of one comment, carrying channel, post and user ids next to the author's
 * display_name and profile_medium.
 */
package channel.data

import java.util.Date
import renlabex.data.api.entity.ChannelPostCommentPermissions
import renlabex.data.api.model.entity.Media

/**
 * Equality and copy cover every field, including both id and id_; insertion_index is never null.
 */
data class CommentIndex(
    val id: String,
    val item_id: String,
    val channel_id: String,
    val post_id: String,
    val user_id: String,
    val insertion_index: Long,
    val author_label: String,
    val message: String?,
    val media: List<Media>?,
    val created_at: Date?,
    val updated_at: Date?,
    val permissions: ChannelPostCommentPermissions?,
    val id_: String,
    val display_name: String?,
    val profile_medium: Media?
)
