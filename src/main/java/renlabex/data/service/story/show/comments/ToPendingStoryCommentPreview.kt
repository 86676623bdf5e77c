/*
 * Wraps one comment request preview in a PendingStoryCommentPreview, the type that
 * CommentObservableFunction falls back to.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestPreview

internal object ToPendingStoryCommentPreview : Function<CommentRequestPreview, PendingStoryCommentPreview> {
  override fun apply(preview: CommentRequestPreview) = PendingStoryCommentPreview(preview)
}
