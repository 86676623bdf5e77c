package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.api.entity.ChannelItemType
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptorConvertible
import io.reactivex.rxjava3.core.Observable

/**
 * A channel item with its post, if it has one, plus a status stream reporting save progress.
 */
interface ChannelItemPreview : ChannelItemDescriptorConvertible {
    val type: ChannelItemType
    val post: ChannelPostPreview?
    /**
     * Reports Saving, Completed or Error for each save context, or Saved.
     */
    val statusObservable: Observable<ChannelItemPreviewStatus>
}
