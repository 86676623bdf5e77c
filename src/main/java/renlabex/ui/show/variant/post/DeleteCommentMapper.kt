/*
 * Deletes a comment through the comments service and emits a single Unit once the deletion
 * completes, so a flatMap caller can react to success.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.messages.post.ChannelPostsShowService

internal class DeleteCommentMapper(
    private val postsShowService: ChannelPostsShowService
) : Function<PostCommentDescriptor, ObservableSource<out Unit>> {

    /**
     * If the deletion fails, the error passes through and no Unit is emitted.
     */
    override fun apply(descriptor: PostCommentDescriptor) = postsShowService.commentsService
        .deleteComment(descriptor)
        .andThen(Observable.just(Unit))
}
