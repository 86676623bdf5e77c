/*
 * Selects the pending-comment-upload-error stream of a comments request service; its shape, a
 * Function returning an ObservableSource, is what RxJava flatMap and switchMap take.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.service.comments.PendingCommentError

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingCommentUploadErrorSource : Function<CommentsRequestService, ObservableSource<out PendingCommentError>> {
    /**
     * Returns the service's observable as is, with no scheduler or error handling added.
     */
    override fun apply(
        it: CommentsRequestService
    ): ObservableSource<out PendingCommentError> = it.pendingCommentUploadErrorObservable
}
