/*
 * Declares the contract for a messages service bound to one channel. It exposes a diffed stream of
 * item descriptors and per-item previews. It also exposes the channel's interactive detail with a
 * separate error stream, plus commands to request that detail and to retry or cancel items still
 * being created. Instances come from the nested factory, one per channel descriptor.
 */
package com.renlabex.education.android.data.service.feature.messages.showchannel

import androidx.annotation.WorkerThread
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptorConvertible
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelInteractiveDetail
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreview
import io.reactivex.rxjava3.core.Observable

interface MessagesShowChannelService : FeatureScopedServiceType,
    WorkService,
    CountableService,
    NextPageService,
    ChannelDescriptorConvertible {

    interface Factory {

        fun create(channelDescriptor: ChannelDescriptor): MessagesShowChannelService
    }

    val itemsObservable: Observable<DiffedResult<ChannelItemDescriptor>>

    fun channelItemPreviewObservable(descriptor: ChannelItemDescriptor): Observable<ChannelItemPreview>

    /**
     * Annotated to be called off the main thread, since it answers synchronously.
     */
    @WorkerThread
    fun channelItemPreview(descriptor: ChannelItemDescriptor): ChannelItemPreview

    val interactiveDetailObservable: Observable<Optional<ChannelInteractiveDetail>>

    /**
     * Emits an empty Optional whenever no interactive detail error is current.
     */
    val interactiveDetailErrorObservable: Observable<Optional<DataError>>

    fun requestInteractiveDetail()

    /**
     * Retry and cancel take the same descriptors that the item stream emits.
     */
    fun retryItemCreation(descriptor: ChannelItemDescriptor)

    fun cancelItemCreation(descriptor: ChannelItemDescriptor)
}
