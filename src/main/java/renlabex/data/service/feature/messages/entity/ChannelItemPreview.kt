package renlabex.data.service.feature.messages.entity

import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.entity.ChannelItemType

/**
 * A Channel Like entity used to represent a channel post or an announcement
 * in a channel view
 */
interface ChannelItemPreview : ChannelItemDescriptorConvertible {

    /**
     * The ChannelItemType that best describes this entity
     */
    val type: ChannelItemType

    /**
     * The wrapped channel post instance
     */
    val post: ChannelPostPreview?

    /**
     * The save status for this ChannelItem. Useful for display upload status
     * in the user interface
     */
    val statusObservable: Observable<ChannelItemPreviewStatus>
}
