/*
 * Filters a pending-request list down to post comment descriptors, keeping their order and
 * dropping non-Post requests; for example [Post a, other b, Post c] gives [a, c], and an empty
 * input gives an empty list.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor

import io.reactivex.rxjava3.functions.Function

internal object PendingCommentsMapper :
    Function<List<CommentRequestDescriptor>, List<PostCommentDescriptor>> {
    override fun apply(pendingComments: List<CommentRequestDescriptor>): List<PostCommentDescriptor> {
        val filtered = mutableListOf<PostCommentDescriptor>()

        pendingComments.forEach {
            it.getPostCommentDescriptor()?.also { commentDescriptor ->
                filtered.add(commentDescriptor)
            }
        }

        return filtered
    }
}
