/*
 * Extracts the request descriptor from an upload error and keeps it only if it is a Post request,
 * giving an empty Optional for any other request type.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.comments.PendingCommentError

import io.reactivex.rxjava3.functions.Function

internal object PendingCommentErrorToOptional :
    Function<PendingCommentError, Optional<PostCommentDescriptor>> {
    override fun apply(t: PendingCommentError): Optional<PostCommentDescriptor> {
        return t.commentRequestDescriptor.getPostCommentDescriptor().toOptional()
    }
}
