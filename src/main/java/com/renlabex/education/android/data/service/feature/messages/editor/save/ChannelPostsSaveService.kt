/*
 * Declares the contract for saving channel posts. A factory builds an instance from a database, an
 * API and a media upload service. The instance exposes reactive streams of pending channels and
 * pending channel items, plus save, retry and cancel calls keyed by a post descriptor.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.save

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreview
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPreview
import io.reactivex.rxjava3.core.Observable

interface ChannelPostsSaveService : Service {
    /**
     * Builds a service from the given database, API and media upload service.
     */
    interface Factory {
        fun create(
            database: Database,
            api: Api,
            uploadService: MediaUploadServiceInternal
        ): ChannelPostsSaveService
    }

    // Pending channel
    fun getPendingChannelsObservable(): Observable<List<ChannelPreview>>
    /**
     * Limits the pending items to one channel, unlike the parameterless variant below.
     */
    fun pendingChannelItemsObservable(channel: ChannelDescriptor): Observable<List<ChannelItemPreview>>
    fun getPendingChannelItemsObservable(): Observable<List<ChannelItemPreview>>
    /**
     * Wraps each emission in Optional so that the absence of a matching pending item can be
     * emitted as a value.
     */
    fun pendingChannelItemsDetailObservable(descriptor: ChannelItemDescriptor): Observable<Optional<ChannelItemPreview>>

    // Lifecycle
    fun retry(post: BelnoTroPostDescriptor)
    fun save(post: BelnoTroPostDescriptor)
    fun cancel(post: BelnoTroPostDescriptor)
}
