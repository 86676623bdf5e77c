/*
 * Lists the navigation targets the channel screen can request: creating a post or showing
 * recipients for a whole channel, and opening a post or its responses for one channel item.
 */
package renlabex.ui.messages.show

import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor

sealed class ChannelShowRoute {
  data class CreatePost(val channelDescriptor: ChannelDescriptor) : ChannelShowRoute()
  data class Recipients(val channelDescriptor: ChannelDescriptor) : ChannelShowRoute()
  data class ShowPost(val channelItemDescriptor: ChannelItemDescriptor) : ChannelShowRoute()
  data class ShowResponses(
    val channelItemDescriptor: ChannelItemDescriptor,
    val requestInputFocus: Boolean
  ): ChannelShowRoute()
}
