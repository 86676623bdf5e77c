/*
 * Takes a pair of request service and post comment descriptor, as RetryCommentPairMapper builds,
 * and asks that service to retry creating the described comment.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

/**
 * Internal consumer that retries the creation of a comment.
 */
internal object RetryCommentConsumer : Consumer<Pair<CommentsRequestService, PostCommentDescriptor>> {

    override fun accept(
        pair: Pair<CommentsRequestService, PostCommentDescriptor>
    ) {
        val (commentsRequestService, descriptor) = pair
        // Only the request descriptor derived from the post comment descriptor is passed on to the
        // service.
        commentsRequestService.retryCommentCreation(descriptor.getCommentRequestDescriptor())
    }
}
