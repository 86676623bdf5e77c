/*
 * Wraps a CommentRequestPreview as a PendingChannelPostCommentPreview, so a pending comment can
 * flow through streams typed as CommentPreview.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import io.reactivex.rxjava3.functions.Function

internal object PendingPreviewWrapper : Function<CommentRequestPreview, PendingChannelPostCommentPreview> {
    override fun apply(it: CommentRequestPreview): PendingChannelPostCommentPreview {
        return PendingChannelPostCommentPreview(it)
    }
}
