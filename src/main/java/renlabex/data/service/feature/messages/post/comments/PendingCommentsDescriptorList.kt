/*
 * Converts the pending request list into post comment descriptors for combining with the stored
 * comments in commentsObservable.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

/** Map [CommentRequestDescriptor] to [PostCommentDescriptor]. */
object PendingCommentsDescriptorList : Function<List<CommentRequestDescriptor>, List<PostCommentDescriptor>>
{
    override fun apply(pendingComments: List<CommentRequestDescriptor>): List<PostCommentDescriptor>
    {
        // Non-post requests are dropped and the order is kept; an empty input gives an empty list.
        return pendingComments.mapNotNull { it.getPostCommentDescriptor() }.toList()
    }
}
