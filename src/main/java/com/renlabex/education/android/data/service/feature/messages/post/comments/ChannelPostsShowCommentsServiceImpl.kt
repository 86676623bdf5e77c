package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.getItemDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestType

/**
 * Converts a request to a post comment descriptor only when its type is CommentRequestType.Post.
 */
fun CommentRequestDescriptor.getPostCommentDescriptor(): PostCommentDescriptor? {
    return if (type is CommentRequestType.Post) {
        // The explicit casts are needed because type is not smart-cast here.
        PostCommentDescriptor(
            id = id,
            postId = (type as CommentRequestType.Post).itemDescriptor.id,
            channelId = (type as CommentRequestType.Post).itemDescriptor.channelId
        )
    } else {
        null
    }
}

/**
 * Does the reverse of getPostCommentDescriptor and always builds a request of the Post type with
 * the same id.
 */
fun PostCommentDescriptor.getCommentRequestDescriptor(): CommentRequestDescriptor {
    return CommentRequestDescriptor(id, CommentRequestType.Post(getItemDescriptor()))
}
