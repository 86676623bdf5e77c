/*
 * Wraps each pending channel item preview in a ContentActivityPreview.ChannelItem, one output per
 * input in the same order, so an empty input list gives an empty list.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.entity.ChannelItemPreview

internal object ChannelItemPreviewMapper : Function<
    List<ChannelItemPreview>,
    List<ContentActivityPreview.ChannelItem>> {

    override fun apply(pendingItems: List<ChannelItemPreview>): List<ContentActivityPreview.ChannelItem> {
        return pendingItems.map { preview -> ContentActivityPreview.ChannelItem(preview) }
    }
}
