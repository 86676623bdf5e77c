/*
 * Loads the rooms of the current centre from the active session's database and republishes them as
 * a descriptor list, per-room previews and a count. onStart wires three subscriptions: the room
 * query feeding classroomsRelay, selection requests forwarded to the information service on the
 * background scheduler, and a watcher that restarts everything when the centre changes. onStop
 * disposes those subscriptions and empties the relay, so readers see no rooms until the query
 * emits again.
 */
package renlabex.data.service.story.editor.child

import app.cash.sqldelight.rx3.asObservable
import classroom.data.Classroom
import classroom.data.OrderedRoomsInCentre
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import renlabex.data.service.ReferenceCountedFeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.classroom.ConcreteClassroomPreview
import renlabex.data.service.feature.classroom.classroomDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.toOptional

class EditorClassroomServiceImpl(
    private val sessionService: SessionService,
    private val informationService: EditorClassroomInformationService,
    private val backgroundScheduler: Scheduler
): ReferenceCountedFeatureScopedService(), EditorClassroomService {

    /**
     * Latest loaded rooms keyed by descriptor; it starts empty and is reset to empty on stop, so a
     * new subscriber always gets a value at once.
     */
    private val classroomsRelay: BehaviorRelay<ServiceValues<ClassroomDescriptor, Classroom>> = BehaviorRelay.createDefault(ServiceValues.Companion.empty())
    /**
     * Carries setActive calls into the onStart pipeline; as a publish relay it keeps nothing, so a
     * request made while that subscription is not live is dropped.
     */
    private val requestSetActiveClassroomRelay: PublishRelay<ClassroomDescriptor> = PublishRelay.create()

    /**
     * Subscriptions made in onStart; cleared in onStop so a centre restart does not leave the old
     * ones running.
     */
    private val startedDisposables = CompositeDisposable()

    private val sessionObservable = sessionService.activeEducationSessionObservable
    /**
     * Repeated equal centres are dropped here, so each chain built on this restarts only when the
     * centre differs by equals.
     */
    private val centreObservable = informationService.centreObservable.distinctUntilChanged()

    /**
     * Shared among subscribers and replays the last preferred room to late subscribers, so they do
     * not each subscribe to the information service.
     */
    override val activeClassroomObservable: Observable<ClassroomDescriptor> =
        informationService.preferredRoomObservable.replayingShare()

    // The centre-wide "all" entry always comes first in the list
    override val classroomsObservable: Observable<List<ClassroomDescriptor>> =
        centreObservable
            .switchMap { centre -> classroomsRelay.map { values ->
                values.descriptors().toMutableList().apply { add(0, ClassroomDescriptor.allDefault(centre.centreDescriptor)) }
            } }

    /**
     * Counts only loaded rooms, so the all entry is left out: two rooms give 2 here while
     * classroomsObservable lists 3.
     */
    override val itemCountObservable: Observable<Int> = classroomsRelay.map { values -> values.count() }.distinctUntilChanged()

    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> {
        // The all entry has no row in classroomsRelay, so its preview is built from the centre
        // itself.
        if (descriptor.isAllDefault) return centreObservable.map { ConcreteClassroomPreview(it) }

        // Emits only while the descriptor is present in the latest values; a missing room becomes
        // empty and is filtered out, and an unchanged room is not emitted again.
        return classroomsRelay.map { values -> values.map[descriptor].toOptional() }
            .filterNull()
            .distinctUntilChanged()
            .map { ConcreteClassroomPreview(it) }
    }

    override fun setActive(classroom: ClassroomDescriptor) {
        requestSetActiveClassroomRelay.accept(classroom)
    }

    /**
     * Both query levels use switchMap, so a new session or centre cancels the previous query. Each
     * subscription goes into startedDisposables for onStop and is also passed to autoDispose with
     * this service.
     */
    override fun onStart() {
        sessionObservable
            .filterNull()
            .switchMap { session ->
                centreObservable
                    .switchMap { centre ->
                        session.database
                            .classroomQueries
                            .orderedRoomsInCentre(centre.id)
                            .asObservable(backgroundScheduler)
                            .mapToListAdapted<OrderedRoomsInCentre, Classroom>()
                    }
            }
            .map { classrooms -> ServiceValues(classrooms, Classroom::classroomDescriptor) }
            .subscribe(classroomsRelay)
            .also { startedDisposables.add(it) }
            .autoDispose(this)

        // take(1) reads the session that is current when the request arrives, and filterNull drops
        // the request if there is none. switchMap lets a newer request replace one still waiting.
        // The write runs on backgroundScheduler.
        requestSetActiveClassroomRelay
            .switchMap { descriptor -> sessionObservable.take(1).filterNull().map { descriptor to it.database } }
            .observeOn(backgroundScheduler)
            .subscribe { (descriptor, database) ->
                informationService.updatePreferredRoom(descriptor, database)
            }
            .also { startedDisposables.add(it) }
            .autoDispose(this)

        // Restart the subscriptions whenever a different centre becomes current
        centreObservable
            .map { it.centreDescriptor }
            .distinctUntilChanged()
            .skip(1)
            .subscribe { stateDidChange() }
            .also { startedDisposables.add(it) }
            .autoDispose(this)
    }

    /**
     * Clearing rather than disposing the composite lets it accept new subscriptions on the next
     * onStart.
     */
    override fun onStop() {
        startedDisposables.clear()
        // Empty values make the count 0 and leave classroomsObservable with only the all entry
        // until rooms load again.
        classroomsRelay.accept(ServiceValues.Companion.empty())
    }

    /**
     * Called by the centre watcher, which skips the first distinct centre seen after onStart and
     * fires on each later change. Synchronized so two restarts cannot interleave. onStop disposes
     * the watcher that called this, and onStart then builds all three subscriptions again.
     */
    @Synchronized
    private fun stateDidChange() {
        onStop()
        onStart()
    }
}
