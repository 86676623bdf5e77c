/*
 * Pairs each emitted comments request service with the descriptor given at construction. This
 * produces the pair shape that CancelCommentCreationConsumer accepts, with the same descriptor
 * reused for every emission.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

internal class CommentsRequestServiceWithDescriptor(
  private val descriptor: StoryCommentDescriptor
) : Function<CommentsRequestService, Pair<CommentsRequestService, StoryCommentDescriptor>> {
  override fun apply(it: CommentsRequestService): Pair<CommentsRequestService, StoryCommentDescriptor> {
    return Pair(it, descriptor)
  }
}
