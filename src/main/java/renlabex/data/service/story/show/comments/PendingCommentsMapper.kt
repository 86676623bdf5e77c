/*
 * Turns pending comment requests into story comment descriptors and drops non-Story requests:
 * three requests with one non-Story give two descriptors, and an empty list gives an empty list.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

internal object PendingCommentsMapper : Function<List<CommentRequestDescriptor>, List<StoryCommentDescriptor>> {
  override fun apply(pendingComments: List<CommentRequestDescriptor>): List<StoryCommentDescriptor> {
    return pendingComments.mapNotNull { it.storyCommentDescriptor }
  }
}
