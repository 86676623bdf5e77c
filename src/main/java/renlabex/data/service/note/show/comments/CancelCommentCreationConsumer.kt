/*
 * Rx consumer that takes a comments request service paired with a note comment descriptor and asks
 * that service to cancel creation of the described comment.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

internal object CancelCommentCreationConsumer : Consumer<Pair<CommentsRequestService, NoteCommentDescriptor>> {
  override fun accept(input: Pair<CommentsRequestService, NoteCommentDescriptor>) {
    // The pair is destructured, and the cancel call gets the descriptor's inner
    // commentRequestDescriptor, not the note descriptor itself.
    input
      .let { (service: CommentsRequestService, descriptor: NoteCommentDescriptor) ->
        service.cancelCommentCreation(descriptor.commentRequestDescriptor)
      }
  }
}
