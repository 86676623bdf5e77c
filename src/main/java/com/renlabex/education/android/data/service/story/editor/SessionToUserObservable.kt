/*
 * Returns the session's own user observable unchanged, for use as an RxJava function. Its Optional
 * values allow for no user being present.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object SessionToUserObservable : Function<EducationSession, ObservableSource<out Optional<User>>> {
    override fun apply(it: EducationSession): ObservableSource<Optional<User>> = it.userObservable
}
