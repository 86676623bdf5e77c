/*
 * Exposes the session service's streams typed as education sessions, for callers that deal only
 * with those.
 */
package com.renlabex.education.android.data.session

import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

/**
 * Each emitted list is cast as a whole, and its elements are not type-checked here.
 */
val SessionService.educationSessionsObservable: Observable<List<EducationSession>>
    get() = sessionsObservable.map { it as List<EducationSession> }


val SessionService.activeEducationSessionObservable: Observable<Optional<EducationSession>>
    get() = activeSessionObservable.map { it as Optional<EducationSession> }
