/*
 * Wraps each ChannelItemPreview in a ContentActivityPreview.ChannelItem as an RxJava Function over
 * whole lists, keeping the input's order and size, so an empty list gives an empty list.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreview
import io.reactivex.rxjava3.functions.Function

internal object ChannelItemPreviewToItemMapper : Function<List<ChannelItemPreview>, List<ContentActivityPreview.ChannelItem>> {
    override fun apply(pendingItems: List<ChannelItemPreview>): List<ContentActivityPreview.ChannelItem> =
        pendingItems.map { ContentActivityPreview.ChannelItem(it) }
}
