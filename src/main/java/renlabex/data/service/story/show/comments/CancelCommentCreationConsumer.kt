/*
 * Takes a comments request service paired with a story comment descriptor and cancels the comment
 * creation that the descriptor's request describes.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

internal object CancelCommentCreationConsumer : Consumer<Pair<CommentsRequestService, StoryCommentDescriptor?>> {
  override fun accept(pair: Pair<CommentsRequestService, StoryCommentDescriptor?>) {
    // Throws if the paired descriptor is null, before the service is reached.
    pair.first.cancelCommentCreation(pair.second!!.commentRequestDescriptor)
  }
}
