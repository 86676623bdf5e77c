/*
 * Holds a channel's id plus optional display title, type and permissions as one immutable value.
 */
package channel.data

import renlabex.data.api.entity.ChannelPermissions
import renlabex.data.api.entity.ChannelType

data class ChannelInteractiveDetail(
  val id: String,
  val display_title: String?,
  val type: ChannelType?,
  val permissions: ChannelPermissions?
)
