/*
 * Reads the failed request from an upload error and converts it, through toOptional, to its story
 * comment descriptor, which is null for non-Story request types.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.PendingCommentError
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.utility.extension.toOptional

internal object PendingCommentErrorDescriptorMapper: Function<PendingCommentError, Optional<StoryCommentDescriptor>> {
  override fun apply(it: PendingCommentError): Optional<StoryCommentDescriptor> {
    return it.commentRequestDescriptor.storyCommentDescriptor.toOptional()
  }

}
