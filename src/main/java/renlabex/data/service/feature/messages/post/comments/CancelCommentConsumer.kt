/*
 * Takes a pair of request service and post comment descriptor, such as CancelCommentPairMapper
 * builds, and asks that service to cancel creating the described comment.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

/**
 * Internal consumer that cancels the creation of a comment.
 */
internal object CancelCommentConsumer : Consumer<Pair<CommentsRequestService, PostCommentDescriptor>> {

    override fun accept(
        pair: Pair<CommentsRequestService, PostCommentDescriptor>
    ) {
        val (commentsRequestService, descriptor) = pair
        // The service receives the request descriptor derived from the post comment descriptor,
        // not the post descriptor itself.
        commentsRequestService.cancelCommentCreation(descriptor.getCommentRequestDescriptor())
    }
}
