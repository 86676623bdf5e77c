/*
 * Works out the heading and picture a notes preview shows by querying the active session's
 * database. Each stream picks one source row: the child when its descriptor is not all default,
 * else the classroom, else the classroom's centre. Both streams start from the same database
 * stream, query again whenever the session changes, and are shared and replayed to later
 * subscribers.
 */
package com.renlabex.education.android.data.service.preview.display

import android.net.Uri

import app.cash.sqldelight.rx3.RxQuery

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class PreviewIndexDisplayServiceImpl(classroomDescriptor: ClassroomDescriptor, childDescriptor: ChildDescriptor,
                                     sessionService: SessionService, backgroundScheduler: Scheduler) : PreviewIndexDisplayService {

    /**
     * Each active session's database feeds both streams below; switchMap drops queries against a
     * previous database when a new one arrives.
     */
    private val databaseObservable = sessionService.activeSessionObservable.filterNull().map { it.database }

    override val displayTitleObservable: Observable<String> = databaseObservable.switchMap { database ->
        if (childDescriptor.isAllDefault) {
            if (classroomDescriptor.isAllDefault) {
                RxQuery.toObservable(database.centreQueries.name(classroomDescriptor.centreId), backgroundScheduler)
                        .mapToOptional()
                        .map { it.orElse("(null)") }
            } else {
                RxQuery.toObservable(database.classroomQueries.name(classroomDescriptor.id), backgroundScheduler)
                        .mapToOptional()
                        .map { it.orElse("(null)") }
            }
        } else {
            RxQuery.toObservable(database.childQueries.displayName(childDescriptor.id), backgroundScheduler)
                    .mapToOptional()
                    .map { it.orElse("(null)") }
        }
    }.distinctUntilChanged().replayingShare()

    override val profileUriObservable: Observable<Optional<Uri>> = databaseObservable.switchMap { database ->
        if (childDescriptor.isAllDefault) {
            if (classroomDescriptor.isAllDefault) {
                RxQuery.toObservable(database.centreQueries.row(classroomDescriptor.centreId), backgroundScheduler)
                        .mapToOptional()
                        .map { centre -> centre.map { it.profile_medium.featureUrl()?.let(Uri::parse) } }
            } else {
                RxQuery.toObservable(database.classroomQueries.row(classroomDescriptor.id), backgroundScheduler)
                        .mapToOptional()
                        .map { classroom -> classroom.map { it.profile_medium.featureUrl()?.let(Uri::parse) } }
            }
        } else {
            RxQuery.toObservable(database.childQueries.row(childDescriptor.id), backgroundScheduler)
                    .mapToOptional()
                    .map { child -> child.map { it.profile_medium.featureUrl()?.let(Uri::parse) } }
        }
    }.distinctUntilChanged().replayingShare()
}
