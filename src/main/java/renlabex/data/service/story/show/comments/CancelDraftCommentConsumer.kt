/*
 * Cancels a draft comment by handing the paired draft descriptor to the draft comment service.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.story.entity.comments.StoryCommentDraftDescriptor

internal object CancelDraftCommentConsumer : Consumer<Pair<DraftCommentService, StoryCommentDraftDescriptor?>> {
  override fun accept(pair: Pair<DraftCommentService, StoryCommentDraftDescriptor?>) {
    // A null descriptor throws here before the service is reached.
    pair.first.cancelCommentCreation(pair.second!!)
  }
}
