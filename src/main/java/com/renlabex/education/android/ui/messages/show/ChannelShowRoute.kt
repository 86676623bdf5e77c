/*
 * Lists the destinations the channel screen can navigate to, and being sealed lets a when over it
 * cover every case. Recipients and CreatePost carry the whole channel's descriptor, ShowPost and
 * ShowResponses carry one item's descriptor, and ShowResponses also says whether input focus is
 * requested.
 */
package com.renlabex.education.android.ui.messages.show

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor

sealed class ChannelShowRoute {
    data class Recipients(val channelDescriptor: ChannelDescriptor) : ChannelShowRoute()
    data class CreatePost(val channelDescriptor: ChannelDescriptor) : ChannelShowRoute()
    data class ShowPost(val channelItemDescriptor: ChannelItemDescriptor) : ChannelShowRoute()
    data class ShowResponses(val channelItemDescriptor: ChannelItemDescriptor, val requestInputFocus: Boolean) : ChannelShowRoute()
}
