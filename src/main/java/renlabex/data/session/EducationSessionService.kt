/*
 * Exposes SessionService's session streams typed as EducationSession, both as extension properties
 * and as functions that Java can call.
 */
package renlabex.data.session

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * The cast is unchecked because of generic erasure. A session that is not an EducationSession
 * fails only when an element is used as one.
 */
val SessionService.educationSessionsObservable: Observable<List<EducationSession>> get() = sessionsObservable.map { it as List<EducationSession> }
val SessionService.activeEducationSessionObservable: Observable<Optional<EducationSession>> get() = activeSessionObservable.map { it as Optional<EducationSession> }

/**
 * The JvmName annotations keep these functions from clashing on the JVM with the property getters
 * above, which compile to the same name and parameter.
 */
@JvmName("activeEducationSessionObservableOf")
fun SessionService.getActiveEducationSessionObservable(): Observable<Optional<EducationSession>> = activeEducationSessionObservable

@JvmName("activeEducationSessionObservableFor")
fun getActiveEducationSessionObservable(sessionService: SessionService): Observable<Optional<EducationSession>> =
    sessionService.activeEducationSessionObservable

@JvmName("educationSessionsObservableOf")
fun SessionService.getEducationSessionsObservable(): Observable<List<EducationSession>> = educationSessionsObservable

@JvmName("educationSessionsObservableFor")
fun getEducationSessionsObservable(sessionService: SessionService): Observable<List<EducationSession>> =
    sessionService.educationSessionsObservable
