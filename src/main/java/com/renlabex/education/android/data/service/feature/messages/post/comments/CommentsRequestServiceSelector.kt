/*
 * Pulls the CommentsRequestService out of an EducationSession, letting an Rx chain over sessions
 * reach the pending comment requests that PendingCommentRequestMapper reads.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object CommentsRequestServiceSelector : Function<EducationSession, CommentsRequestService> {
    override fun apply(it: EducationSession): CommentsRequestService = it.commentsRequestService
}
