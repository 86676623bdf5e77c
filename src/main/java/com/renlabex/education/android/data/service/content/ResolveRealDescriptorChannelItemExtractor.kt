/*
 * Narrows a resolved content descriptor to the channel item descriptor it wraps, taking the same
 * Optional type that ResolveRealDescriptorChannelItemKeyMapper returns.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

internal object ResolveRealDescriptorChannelItemExtractor : Function<Optional<ContentActivityDescriptor>, Optional<ChannelItemDescriptor?>> {

    /**
     * An empty input and a descriptor of any other kind both end as toOptional of null, so the
     * result cannot tell a missing entry from a wrong kind.
     */
    override fun apply(descriptor: Optional<ContentActivityDescriptor>): Optional<ChannelItemDescriptor?> = descriptor.unwrap().let { if (it is ContentActivityDescriptor.ChannelItem) it.channelItemDescriptor else null }.toOptional()
}
