/*
 * Builds a ServiceValues snapshot from a list of concrete comment previews, giving it
 * StoryCommentDescriptorOf to read each preview's descriptor. CountValues, CombineDescriptors and
 * CommentObservableFunction all take this snapshot type. The last of these looks previews up by
 * descriptor in its map.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.story.entity.comments.ConcreteStoryCommentPreview
import renlabex.data.service.story.entity.comments.StoryCommentPreview

internal object ToServiceValues : Function<List<ConcreteStoryCommentPreview>, ServiceValues<StoryCommentDescriptor, StoryCommentPreview>> {
  override fun apply(previews: List<ConcreteStoryCommentPreview>): ServiceValues<StoryCommentDescriptor, StoryCommentPreview> =
      ServiceValues(previews, StoryCommentDescriptorOf)
}
