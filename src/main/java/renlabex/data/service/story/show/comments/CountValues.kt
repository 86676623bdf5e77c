/*
 * An RxJava mapping function that reduces a snapshot of stored story comment previews to the
 * number that ServiceValues.count reports.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentPreview

internal object CountValues : Function<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, Int> {
  override fun apply(view: ServiceValues<StoryCommentDescriptor, StoryCommentPreview>): Int = view.count()
}
