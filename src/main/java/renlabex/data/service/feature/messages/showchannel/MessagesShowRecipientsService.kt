package renlabex.data.service.feature.messages.showchannel

import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelDescriptorConvertible
import renlabex.data.service.user.grouped.GroupedCharacterService

/**
 * Groups the channel's recipients for display, scoped to one channel.
 */
interface MessagesShowRecipientsService : GroupedCharacterService, ChannelDescriptorConvertible {
  fun interface Factory {
    fun create(channelDescriptor: ChannelDescriptor): MessagesShowRecipientsService
  }
}
