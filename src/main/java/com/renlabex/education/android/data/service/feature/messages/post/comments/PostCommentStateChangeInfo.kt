/*
 * Lists the four state changes a post comment can report: enqueued, uploaded, error and retried.
 * Each carries only the descriptor of the affected comment. Because the class is sealed, a `when`
 * over it can cover all four cases.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptorConvertible

sealed class PostCommentStateChangeInfo : PostCommentDescriptorConvertible {

    /**
     * Each subclass must supply the descriptor as a constructor property.
     */
    abstract override val postCommentDescriptor: PostCommentDescriptor

    data class Enqueued(
        override val postCommentDescriptor: PostCommentDescriptor
    ) : PostCommentStateChangeInfo()

    data class Uploaded(
        override val postCommentDescriptor: PostCommentDescriptor
    ) : PostCommentStateChangeInfo()

    data class Error(
        override val postCommentDescriptor: PostCommentDescriptor
    ) : PostCommentStateChangeInfo()

    data class Retried(
        override val postCommentDescriptor: PostCommentDescriptor
    ) : PostCommentStateChangeInfo()
}
