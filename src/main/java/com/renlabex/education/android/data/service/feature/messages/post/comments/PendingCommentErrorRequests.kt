/*
 * Rx function selecting the request service's upload-error stream; used through switchMap, it
 * moves to the new service's errors when the service changes.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.service.comments.PendingCommentError

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingCommentErrorRequests :
    Function<CommentsRequestService, ObservableSource<out PendingCommentError>> {
    override fun apply(it: CommentsRequestService): ObservableSource<out PendingCommentError> {
        return it.pendingCommentUploadErrorObservable
    }
}
