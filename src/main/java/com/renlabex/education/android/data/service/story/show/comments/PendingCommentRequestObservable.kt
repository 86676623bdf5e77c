/*
 * Rx Function that takes the CommentsRequestService and returns the stream of the pending request
 * for one story comment, as an Optional CommentRequestPreview.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PendingCommentRequestObservable(
    private val descriptor: StoryCommentDescriptor,
) : Function<CommentsRequestService, ObservableSource<out Optional<CommentRequestPreview>>> {

    override fun apply(it: CommentsRequestService): ObservableSource<out Optional<CommentRequestPreview>> {
        // The lookup uses the descriptor's commentRequestDescriptor. The service's stream is
        // returned as it is, with no mapping or scheduler added.
        val requestDescriptor = descriptor.commentRequestDescriptor
        return it.pendingCommentObservable(requestDescriptor)
    }
}
