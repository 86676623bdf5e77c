/*
 * Pairs a received comments request service with the descriptor fixed at construction, giving the
 * input shape the retry and cancel consumers take.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

internal class PairWithDescriptor(
  private val descriptor: NoteCommentDescriptor
) : Function<CommentsRequestService, Pair<CommentsRequestService, NoteCommentDescriptor>> {
  override fun apply(it: CommentsRequestService) =
    Pair(it, descriptor)
}
