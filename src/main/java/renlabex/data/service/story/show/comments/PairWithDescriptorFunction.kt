package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

/**
 * Pairs the emitted [CommentsRequestService] with [descriptor]
 * Used to pass the descriptor along with the CommentsRequestService observable
 */
internal class PairWithDescriptorFunction(private val descriptor: StoryCommentDescriptor) :
  Function<CommentsRequestService, Pair<CommentsRequestService, StoryCommentDescriptor>> {
  /**
   * Captures the descriptor at construction so each emitted service is paired with the same
   * comment, ready for RetryCommentCreationConsumer.
   */
  override fun apply(it: CommentsRequestService) = it to descriptor
}
