/*
 * Stateless Rx Function that takes an EducationSession and returns its Api, so a session stream
 * can be mapped to API calls.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.functions.Function

internal object ApiFromSession : Function<EducationSession, Api> {

    override fun apply(it: EducationSession): Api {
        return it.api
    }
}
