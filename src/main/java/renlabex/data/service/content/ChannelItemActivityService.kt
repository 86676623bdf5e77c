/*
 * Declares the service contract for channel item activity: a stream of previews for one item
 * descriptor, a one-shot resolution of a message list item's descriptor into its real one, and a
 * retry call that returns nothing.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreview

/**
 * Observe activity on a ChannelItem
 */
interface ChannelItemActivityService : Service
{
    fun channelItemPreviewObservable(descriptor: ChannelItemDescriptor): Observable<ChannelItemPreview>

    /**
     * Resolve the actual descriptor on message list items.
     */
    fun resolveRealDescriptor(channelItemDescriptor: ChannelItemDescriptor): Single<ChannelItemDescriptor>

    fun retry(channelItem: ChannelItemDescriptor)
}
