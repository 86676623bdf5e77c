/*
 * Joins a snapshot of stored comment previews and a descriptor list into one Pair, in that order,
 * which is the shape CombineDescriptors expects. Because it is a BiFunction, it fits two-source
 * operators such as zip or combineLatest.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.BiFunction
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentPreview

internal object PairValuesWithDescriptors : BiFunction<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, List<StoryCommentDescriptor>, Pair<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, List<StoryCommentDescriptor>>> {
  override fun apply(values: ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, comments: List<StoryCommentDescriptor>) = values to comments
}
