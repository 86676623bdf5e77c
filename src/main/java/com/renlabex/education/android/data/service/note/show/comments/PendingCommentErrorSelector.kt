/*
 * An RxJava Function that picks out a CommentsRequestService's stream of pending comment upload
 * errors, so a flatMap can switch from a service source to those errors.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.service.comments.PendingCommentError
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingCommentErrorSelector :
    Function<CommentsRequestService, ObservableSource<out PendingCommentError>> {
    override fun apply(it: CommentsRequestService): ObservableSource<out PendingCommentError> =
        it.pendingCommentUploadErrorObservable
}
