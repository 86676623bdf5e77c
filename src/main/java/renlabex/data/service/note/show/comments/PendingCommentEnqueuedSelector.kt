/*
 * Maps a comments request service to its stream of enqueued pending comment descriptors, so a
 * stream of services can be switched into those events.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentsRequestService

internal object PendingCommentEnqueuedSelector : Function<CommentsRequestService, ObservableSource<out CommentRequestDescriptor>> {
  override fun apply(it: CommentsRequestService) =
    it.pendingCommentEnqueuedObservable
}
