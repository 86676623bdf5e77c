/*
 * Given a CommentsRequestService, returns the stream of the pending comment request matching this
 * descriptor, emitted as Optional previews.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PendingCommentRequestMapper(private val descriptor: PostCommentDescriptor) :
    Function<CommentsRequestService, ObservableSource<out Optional<CommentRequestPreview>>> {
    override fun apply(it: CommentsRequestService): ObservableSource<out Optional<CommentRequestPreview>> {
        // The lookup key is the descriptor's comment-request descriptor rather than the comment
        // descriptor itself.
        return it.pendingCommentObservable(descriptor.getCommentRequestDescriptor())
    }
}
