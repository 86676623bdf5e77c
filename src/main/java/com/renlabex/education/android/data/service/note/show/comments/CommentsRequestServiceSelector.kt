/*
 * Maps an education session to its comments request service, so a session stream can be
 * flat-mapped into pending comment request lookups.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

private object CommentsRequestServiceSelector : Function<EducationSession, CommentsRequestService> {
    override fun apply(t: EducationSession): CommentsRequestService = t.commentsRequestService
}
