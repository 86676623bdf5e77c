/*
 * Stateless Rx Function that takes an EducationSession and returns its DraftCommentService, so a
 * session stream can be mapped to that service's draft calls.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.comments.DraftCommentService
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

internal object DraftCommentServiceFromSession : Function<EducationSession, DraftCommentService> {

    override fun apply(it: EducationSession): DraftCommentService {
        return it.draftCommentService
    }
}
