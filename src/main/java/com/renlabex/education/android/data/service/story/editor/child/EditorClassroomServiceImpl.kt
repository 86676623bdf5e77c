/*
 * Keeps the classroom list for the editor's current centre and lets callers choose the active
 * classroom. While started, it queries the session database for the centre's ordered rooms and
 * pushes them into a behavior relay, which feeds the list, count and preview streams. Selection
 * requests go through a publish relay to the information service on the background scheduler. A
 * later centre change restarts everything: subscriptions are cleared, the relay is emptied, and
 * the queries resubscribe.
 */
package com.renlabex.education.android.data.service.story.editor.child

import app.cash.sqldelight.rx3.asObservable
import centre.data.Centre
import classroom.data.Classroom
import classroom.data.OrderedRoomsInCentre
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.centreDescriptor
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import com.renlabex.education.android.data.service.story.index.ConcreteClassroomPreview
import com.renlabex.education.android.data.service.story.index.classroomDescriptor
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EditorClassroomServiceImpl(
    private val sessionService: SessionService,
    private val informationService: EditorClassroomInformationService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedFeatureScopedService(), EditorClassroomService {
    /**
     * Holds the latest rooms keyed by descriptor. It starts empty so subscribers get a value at
     * once.
     */
    private val classroomsRelay =
        BehaviorRelay.createDefault(ServiceValues.empty<ClassroomDescriptor, Classroom>())
    /**
     * Requests accepted while nothing subscribes, before onStart or after onStop, are dropped.
     */
    private val requestSetActiveClassroomRelay = PublishRelay.create<ClassroomDescriptor>()
    /**
     * Collects only the onStart subscriptions, so onStop can cancel them without ending the
     * service.
     */
    private val startedDisposables = CompositeDisposable()
    private val sessionObservable =
        sessionService.activeEducationSessionObservable

    private val centreObservable: Observable<Centre> =
        informationService.centreObservable.distinctUntilChanged()

    // The centre-wide "all" entry always comes first in the list.
    override val classroomsObservable: Observable<List<ClassroomDescriptor>> =
        centreObservable.switchMap { centre ->
            classroomsRelay.map {
                // The copy leaves the relay's descriptors unchanged. With rooms A and B the list
                // becomes [all, A, B].
                it.descriptors().toMutableList().apply {
                    add(0, ClassroomDescriptor.allDefault(centre.centreDescriptor))
                }
            }
        }

    /**
     * Counts real rooms only, so A and B give 2 while the list holds 3.
     */
    override val itemCountObservable: Observable<Int> =
        classroomsRelay.map { it.count() }.distinctUntilChanged()

    /**
     * One upstream subscription is shared, and the last preferred room is replayed to late
     * subscribers.
     */
    override val activeClassroomObservable: Observable<ClassroomDescriptor> =
        informationService.preferredRoomObservable.replayingShare()

    override fun onStart() {
        // A new session or centre drops the old query through switchMap. Every database change
        // re-emits the whole ordered list.
        sessionObservable
            .filterNull()
            .switchMap { session ->
                centreObservable.switchMap { centre ->
                    session.database.classroomQueries
                        .orderedRoomsInCentre(centre.id)
                        .asObservable(backgroundScheduler)
                        .mapToListAdapted<OrderedRoomsInCentre, Classroom>()
                }
            }
            .map { ServiceValues(it, Classroom::classroomDescriptor) }
            .subscribe(classroomsRelay)
            .also { startedDisposables.add(it) }
            .autoDispose(this)

        // take(1) reads the session at request time, and a null session drops the request. A newer
        // request cancels a pending lookup.
        requestSetActiveClassroomRelay
            .switchMap { room ->
                sessionObservable
                    .take(1)
                    .filterNull()
                    .map { room to it.database }
            }
            .observeOn(backgroundScheduler)
            .subscribe { (room, db) ->
                informationService.updatePreferredRoom(room, db)
            }
            .also { startedDisposables.add(it) }
            .autoDispose(this)

        // Restart when the centre changes; the first emission is the current centre.
        centreObservable
            .map { it.centreDescriptor }
            .distinctUntilChanged()
            .skip(1)
            .subscribe {
                stateDidChange()
            }
            .also { startedDisposables.add(it) }
            .autoDispose(this)
    }

    override fun onStop() {
        // clear, unlike dispose, leaves the container usable for the next onStart.
        startedDisposables.clear()
        // Until the next query emits, the list shows only the "all" entry and the count is 0.
        classroomsRelay.accept(ServiceValues.empty())
    }

    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> {
        // The "all" entry has no row in the relay, so its preview comes from the centre itself.
        return if (descriptor.isAllDefault()) {
            centreObservable.map { ConcreteClassroomPreview(it) }
        } else {
            // Emits nothing until the room is present, and skips equal rooms after a requery.
            classroomsRelay
                .map { it.map[descriptor].toOptional() }
                .filterNull()
                .distinctUntilChanged()
                .map { ConcreteClassroomPreview(it) }
        }
    }

    override fun setActive(classroom: ClassroomDescriptor) {
        requestSetActiveClassroomRelay.accept(classroom)
    }

    /**
     * Stops two restarts from interleaving their stop and start steps.
     */
    @Synchronized
    private fun stateDidChange() {
        // Old subscriptions, including the one calling this, end before new ones are made.
        onStop()
        onStart()
    }
}
