/*
 * Holds the placeholder pattern, a String shortcut to RemoteFormattedString, and a factory for a
 * context that supplies the current space's name. The factory follows the latest session and
 * classroom. It queries the centre's or the classroom's name as a SQLDelight observable and wraps
 * any found name under the "name" key. The resulting map is shared and replayed to later
 * subscribers.
 */
@file:JvmName("RemoteFormattedStringKt")

package com.renlabex.education.android.data.service.feature.routines.state

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.session.EducationSession
import app.cash.sqldelight.rx3.toObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

// Matches %{name} placeholders.
internal val regularExpression = "%\\{[^}]*\\}".toRegex()

val String.remoteFormatted: RemoteFormattedString
    get() = RemoteFormattedString(value = this)

/**
 * switchMap drops the previous session's or classroom's query when a new one arrives.
 * replayingShare keeps one upstream subscription for all subscribers and gives late subscribers
 * the last map.
 */
fun RemoteFormattedStringContextProvider.Companion.createCentreCollectionsContextObservable(
    sessionObservable: Observable<EducationSession>,
    classroomObservable: Observable<ClassroomDescriptor>,
    scheduler: Scheduler,
): Observable<Map<String, Any>> = sessionObservable
    .switchMap { session ->
        classroomObservable.distinctUntilChanged().switchMap { classroom ->
            when {
                // An all-default classroom takes the name of its centre; any other classroom uses
                // its own name.
                classroom.isAllDefault ->
                    session.database.centreQueries.name(centreId = classroom.centreId)
                        .toObservable(scheduler)
                        .mapToOptional()

                else ->
                    session.database.classroomQueries.name(classroomId = classroom.id)
                        .toObservable(scheduler)
                        .mapToOptional()
            }
        }
            .distinctUntilChanged()
            .map<Map<String, Any>> { spaceName ->
                mutableMapOf<String, Any>().apply {
                    when {
                        // When no name row exists the map stays empty, so "%{name}" remains
                        // literal in the interpolated text.
                        spaceName.isPresent -> this["name"] = spaceName.get()
                    }
                }
            }
    }
    .replayingShare()
