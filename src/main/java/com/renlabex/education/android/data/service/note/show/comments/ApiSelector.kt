/*
 * Maps an education session to its Api, so Rx chains can move from a session stream to API calls.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

private object ApiSelector : Function<EducationSession, Api> {
    override fun apply(t: EducationSession): Api = t.api
}
