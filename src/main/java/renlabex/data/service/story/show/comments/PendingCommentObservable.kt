/*
 * Given the comments request service, returns its pending-comment observable for one story
 * comment. The lookup uses the descriptor's commentRequestDescriptor, not the descriptor itself.
 * Emissions are Optional, and ToPendingStoryCommentPreview can wrap a present value into a
 * PendingStoryCommentPreview.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

internal class PendingCommentObservable(
    private val descriptor: StoryCommentDescriptor
) : Function<CommentsRequestService, ObservableSource<out Optional<CommentRequestPreview>>> {
  override fun apply(service: CommentsRequestService): ObservableSource<out Optional<CommentRequestPreview>> =
      service.pendingCommentObservable(descriptor.commentRequestDescriptor)
}
