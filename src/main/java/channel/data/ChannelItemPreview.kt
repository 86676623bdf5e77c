/*
 * Holds a channel item's fields together with post fields and a display name and profile image in
 * one flat value.
 */
package channel.data

import java.util.Date
import renlabex.data.api.entity.ChannelItemType
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.model.entity.Media

/**
 * Only id, insertion_index, id__ and comments are non-null; fields with trailing underscores are
 * separate values from their same-named counterparts.
 */
data class ChannelItemPreview(
  val id: String,
  val channel_id: String?,
  val insertion_index: Long,
  val type: ChannelItemType?,
  val created_at: Date?,
  val updated_at: Date?,
  val id_: String?,
  val item_id: String?,
  val user_id: String?,
  val message: String?,
  val media: List<Media>?,
  val comments_count: Long?,
  val is_announcement: Boolean?,
  val is_teacher_only: Boolean?,
  val created_at_: Date?,
  val updated_at_: Date?,
  val permissions: ChannelPostPermissions?,
  val id__: String,
  val display_name: String?,
  val profile_medium: Media?,
  val comments: String
)
