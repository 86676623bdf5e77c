/*
 * Maps an uploaded comment request to its story comment descriptor through toOptional; request
 * types other than Story give a null descriptor before wrapping.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.utility.extension.toOptional

internal object PendingCommentUploadedDescriptorMapper : Function<CommentRequestDescriptor, Optional<StoryCommentDescriptor>> {
  override fun apply(it: CommentRequestDescriptor): Optional<StoryCommentDescriptor> {
    return it.storyCommentDescriptor.toOptional()
  }
}
