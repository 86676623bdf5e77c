/*
 * Turns a pending comment upload error into an optional post comment descriptor, feeding the error
 * branch of the service's comment state changes.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.PendingCommentError
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.utility.extension.toOptional

/** Extract [PostCommentDescriptor] from [PendingCommentError]. */
object PendingCommentErrorDescriptor : Function<PendingCommentError, Optional<PostCommentDescriptor>>
{
    override fun apply(pendingCommentError: PendingCommentError): Optional<PostCommentDescriptor>
    {
        // Only a Post request type yields a value; any other type yields an empty Optional.
        return pendingCommentError.commentRequestDescriptor.getPostCommentDescriptor().toOptional()
    }
}
