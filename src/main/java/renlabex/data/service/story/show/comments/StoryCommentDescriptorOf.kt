/*
 * A Kotlin function object that reads a story comment preview's descriptor. ToServiceValues passes
 * it to ServiceValues along with the previews.
 */
package renlabex.data.service.story.show.comments

import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentPreview

internal object StoryCommentDescriptorOf : Function1<StoryCommentPreview, StoryCommentDescriptor> {
  override fun invoke(preview: StoryCommentPreview) = preview.storyCommentDescriptor
}
