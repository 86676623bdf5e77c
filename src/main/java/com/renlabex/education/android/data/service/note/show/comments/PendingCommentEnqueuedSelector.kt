/*
 * An RxJava Function that picks out a CommentsRequestService's stream of enqueued pending comment
 * requests, so a flatMap can switch from a service source to that stream.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingCommentEnqueuedSelector :
    Function<CommentsRequestService, ObservableSource<out CommentRequestDescriptor>> {
    override fun apply(it: CommentsRequestService): ObservableSource<out CommentRequestDescriptor> =
        it.pendingCommentEnqueuedObservable
}
