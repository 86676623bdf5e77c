/*
 * Does the same pairing as PairWithDescriptor: the received comments request service goes with the
 * descriptor fixed at construction, matching the retry and cancel consumers' input.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

internal class PairWithDescriptorAlt(
  private val descriptor: NoteCommentDescriptor
) : Function<CommentsRequestService, Pair<CommentsRequestService, NoteCommentDescriptor>> {
  override fun apply(it: CommentsRequestService) =
    Pair(it, descriptor)
}
