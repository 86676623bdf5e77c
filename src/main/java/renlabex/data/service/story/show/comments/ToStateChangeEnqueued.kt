/*
 * Wraps a story comment descriptor in the Enqueued case of StoryCommentStateChangeInfo, mapping
 * descriptor streams to state-change events.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

internal object ToStateChangeEnqueued : Function<StoryCommentDescriptor, StoryCommentStateChangeInfo.Enqueued> {
  override fun apply(descriptor: StoryCommentDescriptor) = StoryCommentStateChangeInfo.Enqueued(descriptor)
}
