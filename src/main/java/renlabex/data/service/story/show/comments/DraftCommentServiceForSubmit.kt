/*
 * Pairs each emitted draft comment service with the draft descriptor given at construction. This
 * matches the pair that SubmitDraftCommentConsumer accepts, with the same descriptor reused for
 * every emission.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.story.entity.comments.StoryCommentDraftDescriptor

internal class DraftCommentServiceForSubmit(
  private val descriptor: StoryCommentDraftDescriptor
) : Function<DraftCommentService, Pair<DraftCommentService, StoryCommentDraftDescriptor>> {
  override fun apply(service: DraftCommentService): Pair<DraftCommentService, StoryCommentDraftDescriptor> {
    return Pair(service, descriptor)
  }
}
