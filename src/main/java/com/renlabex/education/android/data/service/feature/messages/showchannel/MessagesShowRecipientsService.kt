/*
 * Declares a recipients service bound to one channel. It combines grouped character listing with
 * conversion to its channel descriptor, and instances are built one per channel through the nested
 * factory.
 */
package com.renlabex.education.android.data.service.feature.messages.showchannel

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptorConvertible
import com.renlabex.common.android.data.service.user.grouped.GroupedCharacterService

interface MessagesShowRecipientsService: GroupedCharacterService, ChannelDescriptorConvertible {

    interface Factory {
        fun create(channelDescriptor: ChannelDescriptor): MessagesShowRecipientsService
    }
}
