/*
 * Stateless Rx Function that takes an EducationSession and returns its CommentsRequestService, so
 * a session stream can be mapped to that service's request calls.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

internal object CommentsRequestServiceFromSession : Function<EducationSession, CommentsRequestService> {

    override fun apply(it: EducationSession): CommentsRequestService {
        return it.commentsRequestService
    }
}
