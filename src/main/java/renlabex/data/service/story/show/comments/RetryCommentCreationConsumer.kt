package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

/**
 * Uses the [CommentsRequestService] to retry comment upload for the [renlabex.data.service.feature.story.comments.StoryCommentDescriptor]
 */
internal object RetryCommentCreationConsumer :
  Consumer<Pair<CommentsRequestService, StoryCommentDescriptor>> {
  override fun accept(pair: Pair<CommentsRequestService, StoryCommentDescriptor>) {
    val service = pair.first
    val descriptor = pair.second

    // Rebuilds the request descriptor from the story descriptor, so the retried request is always
    // a Story type that is not a child reflection.
    service.retryCommentCreation(
      descriptor = descriptor.commentRequestDescriptor
    )
  }
}
