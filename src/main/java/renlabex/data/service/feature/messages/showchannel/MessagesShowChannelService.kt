/*
 * Contract for a service that shows one channel: paged channel items with their previews, the
 * channel's interactive detail, and retry or cancel of item creation. Paging, counting, work and
 * error state come from the inherited service interfaces, and Factory builds one instance per
 * channel descriptor.
 */
package renlabex.data.service.feature.messages.showchannel

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.CountableService
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.NextPageService
import renlabex.data.service.WorkService
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelDescriptorConvertible
import renlabex.data.service.feature.messages.entity.ChannelInteractiveDetail
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.utility.diff.DiffedResult

interface MessagesShowChannelService : FeatureScopedServiceType, WorkService, CountableService, NextPageService,
    ChannelDescriptorConvertible {
  val itemsObservable: Observable<DiffedResult<ChannelItemDescriptor>>
  /**
   * Returns null when the descriptor is not among the current items.
   */
  fun channelItemPreview(channelItemDescriptor: ChannelItemDescriptor): ChannelItemPreview?
  fun channelItemPreviewObservable(channelItemDescriptor: ChannelItemDescriptor): Observable<ChannelItemPreview>

  /**
   * Interactive detail is empty until it has been stored; requestInteractiveDetail starts a load,
   * and its failures appear on the error stream below.
   */
  val interactiveDetailObservable: Observable<Optional<ChannelInteractiveDetail>>
  val interactiveDetailErrorObservable: Observable<Optional<DataError>>
  fun requestInteractiveDetail()

  fun retryItemCreation(channelItemDescriptor: ChannelItemDescriptor)
  fun cancelItemCreation(channelItemDescriptor: ChannelItemDescriptor)

  fun interface Factory {
    fun create(channelDescriptor: ChannelDescriptor): MessagesShowChannelService
  }
}
