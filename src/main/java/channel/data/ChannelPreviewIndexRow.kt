/*
 * Holds one channel preview row. Its type, display fields and unread count may be null, but its
 * update time may not.
 */
package channel.data

import java.util.Date
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.model.entity.Media

data class ChannelPreviewIndexRow(
  val id: String,
  val type: ChannelType?,
  val profile_medium: Media?,
  val display_name: String?,
  val display_subtitle: String?,
  val unread_count: Long?,
  val updated_at: Date
)
