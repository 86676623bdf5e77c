/*
 * Picks the upload-error stream of a CommentsRequestService as an Rx Function, for operators that
 * map each emitted service to an ObservableSource.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.comments.PendingCommentError

internal object PendingCommentErrorSource : Function<CommentsRequestService, ObservableSource<out PendingCommentError>> {
  override fun apply(it: CommentsRequestService) = it.pendingCommentUploadErrorObservable
}
