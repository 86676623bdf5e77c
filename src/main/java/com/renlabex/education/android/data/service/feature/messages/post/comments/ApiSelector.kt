/*
 * Extracts the Api held by an EducationSession, so an Rx chain over sessions can switch to network
 * calls made through it.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object ApiSelector : Function<EducationSession, Api> {
    override fun apply(it: EducationSession): Api = it.api
}
