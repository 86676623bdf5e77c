/*
 * Wraps each comment request info in a ConcreteStoryCommentPreview, keeping list order and size.
 * An empty list maps to an empty list.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.entity.comments.ConcreteStoryCommentPreview

internal object ToConcreteCommentPreviews : Function<List<StoryCommentRequestInfo>, List<ConcreteStoryCommentPreview>> {
  override fun apply(infos: List<StoryCommentRequestInfo>): List<ConcreteStoryCommentPreview> =
      infos.map(::ConcreteStoryCommentPreview)
}
