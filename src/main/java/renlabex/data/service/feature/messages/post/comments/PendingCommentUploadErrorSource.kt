/*
 * Selects the upload-error stream of a comments request service, so that switchMap can subscribe
 * to it in the service's state-change pipeline.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.comments.PendingCommentError

/** Extract [PendingCommentError] from [CommentsRequestService]. */
object PendingCommentUploadErrorSource : Function<CommentsRequestService, ObservableSource<out PendingCommentError>>
{
    override fun apply(pendingCommentsRequestService: CommentsRequestService): ObservableSource<out PendingCommentError>
    {
        // The stream is returned unchanged; its items are then mapped by
        // PendingCommentErrorDescriptor.
        return pendingCommentsRequestService.pendingCommentUploadErrorObservable
    }
}
