/*
 * Selects the uploaded-comment stream of a comments request service, so that switchMap can
 * subscribe to it in the service's state-change pipeline.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentsRequestService

/** Extract [CommentRequestDescriptor] from [CommentsRequestService]. */
object PendingCommentUploadedSource : Function<CommentsRequestService, ObservableSource<out CommentRequestDescriptor>>
{
    override fun apply(pendingCommentsRequestService: CommentsRequestService): ObservableSource<out CommentRequestDescriptor>
    {
        // The stream is returned unchanged; its items are then mapped by
        // PendingCommentUploadedDescriptor.
        return pendingCommentsRequestService.pendingCommentUploadedObservable
    }
}
