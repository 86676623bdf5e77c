/*
 * Asks a CommentsRequestService for the pending-request stream of one post comment. It first
 * converts the post comment descriptor into the comment request descriptor that the service takes.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import java.util.Optional

internal class PendingCommentObservableRequest(
    private val descriptor: PostCommentDescriptor) :
        Function<CommentsRequestService, ObservableSource<out Optional<CommentRequestPreview>>> {

    override fun apply(service: CommentsRequestService):
            ObservableSource<out Optional<CommentRequestPreview>> {
        // Values arrive wrapped in Optional, so downstream steps must handle the empty case before
        // mapping to a preview.
        return service.pendingCommentObservable(descriptor.getCommentRequestDescriptor())
    }
}
