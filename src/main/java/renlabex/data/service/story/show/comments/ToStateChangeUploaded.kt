/*
 * Wraps a story comment descriptor in the Uploaded case of StoryCommentStateChangeInfo, mapping
 * descriptor streams to state-change events.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

internal object ToStateChangeUploaded : Function<StoryCommentDescriptor, StoryCommentStateChangeInfo.Uploaded> {
  override fun apply(descriptor: StoryCommentDescriptor) = StoryCommentStateChangeInfo.Uploaded(descriptor)
}
