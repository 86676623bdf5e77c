/*
 * Declares the contract of a service that shows a single channel post. A factory creates the
 * service from an item descriptor. The service exposes the post preview stream, a media upload
 * service stream and a comments service. It also offers retrying a save and deleting the post,
 * with a stream that reports deletion progress as a Boolean.
 */
package com.renlabex.education.android.data.service.feature.messages.post

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import com.renlabex.education.android.data.service.feature.messages.post.comments.ChannelPostsShowCommentsService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface ChannelPostsShowService: FeatureScopedServiceType, WorkService, ChannelItemDescriptorConvertible {

    /**
     * Each call takes the descriptor of the post that the created service is meant to show.
     */
    interface Factory {
        fun create(itemDescriptor: ChannelItemDescriptor): ChannelPostsShowService
    }

    val mediaUploadServiceObservable: Observable<MediaUploadService>

    val postDetailObservable: Observable<Optional<ChannelPostPreview>>

    fun retrySavePost()

    val commentsService: ChannelPostsShowCommentsService

    val postDeletionWorkingObservable: Observable<Boolean>

    fun deletePost(): Completable
}
