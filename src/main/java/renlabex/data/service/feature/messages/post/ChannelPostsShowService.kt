/*
 * Declares a feature-scoped work service for showing one channel post: it streams the post
 * preview, the media upload service and a Boolean deletion-working flag, and offers retrying a
 * save and deleting the post; Factory builds one per item descriptor.
 */
package renlabex.data.service.feature.messages.post

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptorConvertible
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.feature.messages.post.comments.ChannelPostsShowCommentsService
import renlabex.data.service.media.MediaUploadService

interface ChannelPostsShowService : FeatureScopedServiceType, WorkService,
    ChannelItemDescriptorConvertible {

    val commentsService: ChannelPostsShowCommentsService

    val postDetailObservable: Observable<Optional<ChannelPostPreview>>

    val mediaUploadServiceObservable: Observable<MediaUploadService>

    val postDeletionWorkingObservable: Observable<Boolean>

    fun retrySavePost()

    /**
     * Returns a Completable, so the result of the deletion comes through completion or error.
     */
    fun deletePost(): Completable

    interface Factory {
        fun create(itemDescriptor: ChannelItemDescriptor): ChannelPostsShowService
    }
}
