/*
 * Rx function selecting the request service's enqueued-comment stream, for use in a switchMap so
 * the stream follows whichever service instance is current.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingCommentCreatedRequests :
    Function<CommentsRequestService, ObservableSource<out CommentRequestDescriptor>> {
    override fun apply(it: CommentsRequestService): ObservableSource<out CommentRequestDescriptor> {
        return it.pendingCommentEnqueuedObservable
    }
}
