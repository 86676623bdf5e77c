/*
 * Navigation targets for the messages index: either no channel is selected, or one channel's
 * descriptor is shown.
 */
package renlabex.ui.messages.index

import renlabex.data.service.feature.messages.entity.ChannelDescriptor

sealed class MessagesRoute {
    data object NoChannelSelected : MessagesRoute()
    data class ChannelShow(val channelDescriptor: ChannelDescriptor) : MessagesRoute()
}
