/*
 * Declares a feature-scoped channel list service that publishes channels as diffed descriptors, a
 * preview stream per channel and the last selected channel, along with paging, counting and work
 * state from its parent interfaces. A selection is written through updateSelectedChannel and read
 * back from lastSelectedChannelDescriptor.
 */
package renlabex.data.service.feature.messages.index

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.NextPageService
import renlabex.data.service.WorkService
import renlabex.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelPreview
import renlabex.utility.diff.DiffedResult

interface MessagesIndexService : FeatureScopedServiceType, WorkService, NextPageService, CountableService {

    val channelsObservable: Observable<DiffedResult<ChannelDescriptor>>

    /**
     * Wraps the descriptor in an Optional, so an empty value means no channel is selected.
     */
    val lastSelectedChannelDescriptor: Observable<Optional<ChannelDescriptor>>

    val checkpointService: MessagesIndexCheckpointService

    /**
     * Emits nothing while no preview exists for the descriptor.
     */
    fun channelPreviewObservable(channelDescriptor: ChannelDescriptor): Observable<ChannelPreview>

    /**
     * Records the descriptor as the selected channel, which later shows up on
     * lastSelectedChannelDescriptor.
     */
    fun updateSelectedChannel(channelDescriptor: ChannelDescriptor)

}
