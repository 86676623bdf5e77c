/*
 * Maps an uploaded request descriptor to an Optional post comment descriptor, empty when the
 * request is not a Post request, so uploads of other types can be dropped.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor

import io.reactivex.rxjava3.functions.Function

internal object PendingCommentUploadedToOptional :
    Function<CommentRequestDescriptor, Optional<PostCommentDescriptor>> {
    override fun apply(t: CommentRequestDescriptor): Optional<PostCommentDescriptor> {
        return t.getPostCommentDescriptor().toOptional()
    }
}
