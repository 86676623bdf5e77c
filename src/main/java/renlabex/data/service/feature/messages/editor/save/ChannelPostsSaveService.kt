package renlabex.data.service.feature.messages.editor.save

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.Service
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.data.service.feature.messages.entity.ChannelPreview
import renlabex.data.service.media.MediaUploadServiceInternal

/**
 * This tracks channel posts that have not been successfully sent to the server, and manages
 * related tasks such as uploading media.
 */
interface ChannelPostsSaveService : Service {
    /**
     * Creates ChannelPostsSaveService instances.
     */
    fun interface Factory {
        /**
         * Each call builds a service bound to the given database, API and upload service.
         */
        fun create(database: Database, api: Api, uploadService: MediaUploadServiceInternal): ChannelPostsSaveService
    }

    /**
     * Queue a pending channel post for processing.
     *
     * @param post local channel post to save
     */
    fun save(post: BelnoTroPostDescriptor)

    /**
     * Retry a pending channel post upload.
     *
     * @param post local pending channel post to retry
     */
    fun retry(post: BelnoTroPostDescriptor)

    /**
     * Cancel and remove a pending channel post.
     *
     * @param post local pending channel post to cancel
     */
    fun cancel(post: BelnoTroPostDescriptor)

    /**
     * Observes all currently pending channel items.
     */
    val pendingChannelItemsObservable: Observable<List<ChannelItemPreview>>
    /**
     * Like the method above, but limited to pending items belonging to one channel.
     */
    fun pendingChannelItemsObservable(channel: ChannelDescriptor): Observable<List<ChannelItemPreview>>
    /**
     * Emits an empty Optional while no pending item matches the descriptor, rather than ending the
     * stream.
     */
    fun pendingChannelItemsDetailObservable(descriptor: ChannelItemDescriptor): Observable<Optional<ChannelItemPreview>>

    /**
     * Observes channels that currently hold at least one pending item, as previews.
     */
    val pendingChannelsObservable: Observable<List<ChannelPreview>>

}
