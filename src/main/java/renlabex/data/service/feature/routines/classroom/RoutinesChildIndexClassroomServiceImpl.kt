/*
 * Publishes the classrooms of the active session's active centre as reactive streams. onStart
 * follows the active session to its active centre, then to an ordered classroom query run on the
 * background scheduler. Each result goes into a shared BehaviorRelay, keyed by descriptor, and
 * onStop resets that relay to empty. The diffed list, the item count and most previews read the
 * relay; the all-default descriptor instead reads the centre row.
 */
package renlabex.data.service.feature.routines.classroom

import app.cash.sqldelight.rx3.asObservable
import classroom.data.Classroom
import classroom.data.OrderedRoomsInCentre
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.classroom.ConcreteClassroomPreview
import renlabex.data.service.feature.classroom.classroomDescriptor
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import timber.log.Timber

class RoutinesChildIndexClassroomServiceImpl(
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), RoutinesChildIndexClassroomService {

    override var centreClassroomObservable: Observable<ClassroomDescriptor>
    /**
     * Starts empty, so streams derived from it emit an empty state at once, before onStart's first
     * query result; each later value replaces the whole set.
     */
    private val classroomsRelay: BehaviorRelay<ServiceValues<ClassroomDescriptor, Classroom>> = BehaviorRelay.createDefault(ServiceValues.empty())
    private val sessionObservable: Observable<Optional<EducationSession>> = sessionService.activeEducationSessionObservable
    /**
     * switchMap drops the previous session's centre service whenever the session changes, and
     * absent sessions or services are skipped.
     */
    private val centreInformationServiceObservable: Observable<CentreInformationService> = sessionObservable.filterNull().switchMap { it.activeCentreInformationServiceObservable }.filterNull()
    private val centreDescriptorObservable: Observable<CentreDescriptor> = centreInformationServiceObservable.map { it.centreDescriptor }
    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>
    override val itemCountObservable: Observable<Int>
    override fun onStart() {
        sessionObservable.filterNull().switchMap { session ->
            session.centreService.activeCentreObservable.switchMap { classroom ->
                if (!classroom.isPresent) {
                    Timber.i("User ${session.id} isn't attached to any centres")
                    // Emitting an empty list rather than completing keeps the chain alive and
                    // clears classrooms left over from a previous centre.
                    return@switchMap Observable.just(emptyList<Classroom>())
                }
                val activeDescriptor = classroom.get()

                // The query observable re-emits when the underlying rows change, and each row is
                // adapted to a Classroom.
                session.database.classroomQueries.orderedRoomsInCentre(activeDescriptor.id).asObservable(backgroundScheduler).mapToListAdapted<OrderedRoomsInCentre, Classroom>()
            }
        }.map { ServiceValues(it) {
                it.classroomDescriptor
        } }.subscribe { classroomsRelay.accept(it)
        }.autoDispose(this)
    }
    override fun onStop() {
        // Resetting here makes itemCountObservable emit 0 while the service is stopped.
        classroomsRelay.accept(ServiceValues.empty())
    }
    // The all-default descriptor previews the active centre itself rather than a classroom.
    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> = if (descriptor.isAllDefault) {
        sessionObservable.filterNull().switchMap {
            session -> session.centreService.activeCentreObservable.filterNull().switchMap {
                    session.database.centreQueries.row(it.id).asObservable(backgroundScheduler).mapToOptional()
                }
        }.filterNull().distinctUntilChanged().map { ConcreteClassroomPreview(it) as ClassroomPreview
        }
    } else {
        // A descriptor missing from the current map yields nothing rather than an error, and
        // distinctUntilChanged suppresses re-emission when only other classrooms change.
        classroomsRelay.map { values ->
            values.map[descriptor].toOptional()
        }.filterNull().distinctUntilChanged().map { ConcreteClassroomPreview(it) as ClassroomPreview
        }
    }
    init {
        // Each centre descriptor becomes one all-default classroom descriptor; a repeated centre
        // produces no new emission.
        centreClassroomObservable = centreDescriptorObservable
            .map { centreDescriptor -> ClassroomDescriptor.allDefault(centreDescriptor) }
            .distinctUntilChanged()

        classroomsObservable = classroomsRelay
            .map { it.descriptors() }
            .scanDiff()

        // For example, a relay holding three classrooms emits 3; a later set that also holds three
        // classrooms is suppressed.
        itemCountObservable = classroomsRelay.map { it.count() }
          .distinctUntilChanged()
        start()
    }
}
