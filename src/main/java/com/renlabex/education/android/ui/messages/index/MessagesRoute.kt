/*
 * The two places the messages index can route to: one channel, or no channel selected.
 */
package com.renlabex.education.android.ui.messages.index

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor

internal sealed class MessagesRoute {

    data class ChannelShow(val channelDescriptor: ChannelDescriptor) : MessagesRoute()
    data object NoChannelSelected : MessagesRoute()

}
