/*
 * Maps a comments request service to its stream of pending comment upload errors, so a stream of
 * services can be switched into those errors.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.comments.PendingCommentError

internal object PendingCommentErrorSelector : Function<CommentsRequestService, ObservableSource<out PendingCommentError>> {
  override fun apply(it: CommentsRequestService) =
    it.pendingCommentUploadErrorObservable
}
