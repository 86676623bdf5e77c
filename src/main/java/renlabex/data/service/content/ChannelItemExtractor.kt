/*
 * Narrows an optional content activity descriptor to the channel-item descriptor it holds, after
 * ChannelItemLookup in resolveRealDescriptor; other variants cast to null before toOptional.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object ChannelItemExtractor : Function<Optional<ContentActivityDescriptor>, Optional<ChannelItemDescriptor>> {
  override fun apply(descriptor: Optional<ContentActivityDescriptor>) =
    (descriptor.unwrap() as? ContentActivityDescriptor.ChannelItem)?.channelItemDescriptor.toOptional()
}
