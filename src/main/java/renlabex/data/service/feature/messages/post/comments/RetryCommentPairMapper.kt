package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

/**
 * Internal function that associates the descriptor for the comment whose creation
 * should be retried with the CommentsRequestService instance.
 */
internal class RetryCommentPairMapper(
    private val descriptor: PostCommentDescriptor
) : Function<CommentsRequestService, Pair<CommentsRequestService, PostCommentDescriptor>> {

    /**
     * The descriptor is fixed per mapper, so each retry request pairs its own comment with the
     * current service.
     */
    override fun apply(
        service: CommentsRequestService
    ): Pair<CommentsRequestService, PostCommentDescriptor> {
        return Pair(service, descriptor)
    }
}
