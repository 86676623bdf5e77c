/*
 * Turns an uploaded comment request descriptor into an optional post comment descriptor, feeding
 * the uploaded branch of the service's comment state changes.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.utility.extension.toOptional

/** Extract [PostCommentDescriptor] from [CommentRequestDescriptor]. */
object PendingCommentUploadedDescriptor : Function<CommentRequestDescriptor, Optional<PostCommentDescriptor>>
{
    override fun apply(pendingCommentUploaded: CommentRequestDescriptor): Optional<PostCommentDescriptor>
    {
        // A non-post request gives an empty Optional rather than throwing.
        return pendingCommentUploaded.getPostCommentDescriptor().toOptional()
    }
}
