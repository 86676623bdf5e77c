/*
 * Given the comments request service, opens the stream of the pending request for one note
 * comment, looked up by that comment's request descriptor.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import java.util.Optional
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private class PendingCommentObservableRequest(
  private val descriptor: NoteCommentDescriptor
) : io.reactivex.rxjava3.functions.Function<CommentsRequestService, ObservableSource<out Optional<CommentRequestPreview>>> {

  /**
   * Items arrive as Optionals, since RxJava streams may not emit null.
   */
  override fun apply(it: CommentsRequestService): ObservableSource<out Optional<CommentRequestPreview>> =
    it.pendingCommentObservable(descriptor.commentRequestDescriptor)

}
