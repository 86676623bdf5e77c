/*
 * Declares the contract of a feature-scoped messages index service that also does work, loads next
 * pages and reports a count. Callers observe the channel list as diffed descriptor results and
 * subscribe to each channel's preview separately by descriptor. A selected channel is set by
 * descriptor and exposed as a stream of Optional values, and a checkpoint service is carried
 * alongside.
 */
package com.renlabex.education.android.data.service.feature.messages.index

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPreview

import io.reactivex.rxjava3.core.Observable

interface MessagesIndexService :
    FeatureScopedServiceType,
    WorkService,
    NextPageService,
    CountableService {

    /**
     * Optional is used because RxJava 3 observables cannot emit null, so an empty Optional stands
     * for no selection.
     */
    val lastSelectedChannelDescriptor: Observable<Optional<ChannelDescriptor>>
    val channelsObservable: Observable<DiffedResult<ChannelDescriptor>>
    val checkpointService: MessagesIndexCheckpointService

    /**
     * Gives one preview stream per descriptor, so callers can pair each descriptor from
     * channelsObservable with its own preview.
     */
    fun channelPreviewObservable(descriptor: ChannelDescriptor): Observable<ChannelPreview>

    fun updateSelectedChannel(descriptor: ChannelDescriptor)
}
