/*
 * Declares the channel-item contract for content activity: resolving a descriptor to another
 * descriptor, requesting a retry for an item, and streaming previews for a descriptor.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ChannelItemActivityService : Service {
  /**
   * As a Single, this yields exactly one descriptor or an error for each subscription.
   */
  fun resolveRealDescriptor(channelItemDescriptor: ChannelItemDescriptor): Single<ChannelItemDescriptor>
  fun retry(channelItem: ChannelItemDescriptor)
  fun channelItemPreviewObservable(
      descriptor: ChannelItemDescriptor): Observable<ChannelItemPreview>
}
