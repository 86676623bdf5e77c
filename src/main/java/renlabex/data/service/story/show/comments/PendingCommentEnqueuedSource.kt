/*
 * Picks the enqueued-comment stream of a CommentsRequestService, written as an Rx Function so
 * operators that map each service to an ObservableSource, such as flatMap, can use it.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentsRequestService

internal object PendingCommentEnqueuedSource : Function<CommentsRequestService, ObservableSource<out CommentRequestDescriptor>> {
  override fun apply(it: CommentsRequestService): ObservableSource<out CommentRequestDescriptor> =
      it.pendingCommentEnqueuedObservable
}
