/*
 * Rx function that maps a comment descriptor to an Error state-change record for that comment.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

internal val ErrorStateChange = Function {
    descriptor: PostCommentDescriptor -> PostCommentStateChangeInfo.Error(descriptor)
}
