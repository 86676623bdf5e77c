/*
 * Merges a pair into one descriptor list. The pair holds stored comment previews and a second list
 * of descriptors. The stored descriptors come first in reverse order, followed by the second list
 * unchanged.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentPreview

@Suppress("unused")
internal object CombineDescriptors : Function<Pair<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, List<StoryCommentDescriptor>>, List<StoryCommentDescriptor>> {
  /**
   * Example: stored [a, b, c] with list [x] gives [c, b, a, x]. Duplicates across the two lists
   * are kept.
   */
  override fun apply(pair: Pair<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, List<StoryCommentDescriptor>>): List<StoryCommentDescriptor> {
    val (values, comments) = pair
    
    // Stored descriptors in reverse order, followed by the other descriptors
    return values
        .descriptors()
        .reversed() + comments
  }
}
