/*
 * Keeps a live set of the classrooms in the active session's active centre and derives diffs, a
 * count, per-classroom previews and a centre-wide default descriptor from it. onStart follows
 * session, then active centre, then the ordered-rooms query, and pushes each result into
 * classroomsRelay as ServiceValues keyed by descriptor. Every derived stream except the
 * default-descriptor stream and the all-default preview reads that relay, so it sees the empty set
 * before the first query result and again after onStop.
 */
package com.renlabex.education.android.data.service.feature.routines.classroom

import app.cash.sqldelight.rx3.asObservable
import classroom.data.Classroom
import classroom.data.OrderedRoomsInCentre
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import com.renlabex.education.android.data.service.story.index.ConcreteClassroomPreview
import com.renlabex.education.android.data.service.story.index.classroomDescriptor
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import timber.log.Timber

class RoutinesChildIndexClassroomServiceImpl(
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), RoutinesChildIndexClassroomService {

    /**
     * Emits one all-default classroom descriptor per centre; distinctUntilChanged drops repeats
     * when the centre service re-emits the same centre.
     */
    override lateinit var centreClassroomObservable: Observable<ClassroomDescriptor>

    /**
     * Seeded with an empty set, so new subscribers immediately get zero items instead of waiting
     * for the first query.
     */
    private val classroomsRelay =
        BehaviorRelay.createDefault<ServiceValues<ClassroomDescriptor, Classroom>>(
            ServiceValues.empty()
        )

    private val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.getActiveEducationSessionObservable()

    /**
     * switchMap drops the previous session's centre service when the session changes; the second
     * filterNull skips sessions with no active centre service.
     */
    private val centreInformationServiceObservable: Observable<CentreInformationService> =
        sessionObservable
            .filterNull()
            .switchMap { it.activeCentreInformationServiceObservable }
            .filterNull()

    private val centreDescriptorObservable: Observable<CentreDescriptor> =
        centreInformationServiceObservable.map { it.centreDescriptor }

    /**
     * The current descriptor list is run through scanDiff on every relay emission, including the
     * empty seed and the reset in onStop.
     */
    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>> =
        classroomsRelay
            .map { it.descriptors() }
            .scanDiff()

    /**
     * A relay update that keeps the same size, such as five rooms before and after a rename, emits
     * nothing here.
     */
    override val itemCountObservable: Observable<Int> =
        classroomsRelay
            .map { it.count() }
            .distinctUntilChanged()

    init {
        // Assigned in init because it reads centreDescriptorObservable, which is only set once the
        // property initializers above have run in order.
        centreClassroomObservable = centreDescriptorObservable
            .map { centreDescriptor -> ClassroomDescriptor.allDefault(centreDescriptor) }
            .distinctUntilChanged()
        start()
    }

    override fun onStart() {
        val classroomsObservable: Observable<ServiceValues<ClassroomDescriptor, Classroom>> =
            sessionObservable
                .filterNull()
                .switchMap { session ->
                    session.centreService.activeCentreObservable
                        .switchMap centreRooms@{ centreDescriptorOptional: Optional<CentreDescriptor> ->
                            if (!centreDescriptorOptional.isPresent) {
                                // With no active centre an empty list is emitted, so the relay is
                                // cleared rather than left holding the previous centre's rooms.
                                Timber.i("User ${session.id} isn't attached to any centres")
                                return@centreRooms Observable.just(emptyList<Classroom>())
                            }

                            val centreDescriptor = centreDescriptorOptional.get()

                            // Rows are converted into Classroom instances by matching constructor parameters
                            return@centreRooms session.database.classroomQueries
                                .orderedRoomsInCentre(centreDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<OrderedRoomsInCentre, Classroom>()
                        }
                }
                .map { classrooms -> ServiceValues(classrooms) { it.classroomDescriptor } }

        // The subscription is tied to this service's lifecycle through autoDispose, so each start
        // gets its own query chain.
        classroomsObservable
            .subscribe { classroomsRelay.accept(it) }
            .autoDispose(this)
    }

    /**
     * Resetting to empty makes the count drop to zero and the diff stream report the cleared list
     * after stopping.
     */
    override fun onStop() {
        classroomsRelay.accept(ServiceValues.empty())
    }

    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> {
        // The all-default descriptor has no classroom row, so its preview is built from the active
        // centre's own database row.
        if (descriptor.isAllDefault()) {
            return sessionObservable
                .filterNull()
                .switchMap { session ->
                    session.centreService.activeCentreObservable
                        .filterNull()
                        .switchMap { centreDescriptor ->
                            session.database.centreQueries
                                .row(centreDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToOptional()
                        }
                }
                .filterNull()
                .distinctUntilChanged()
                .map { centre -> ConcreteClassroomPreview(centre) }
        }

        // Looks the descriptor up in the latest set. If it is absent, filterNull suppresses the
        // emission until it appears, and distinctUntilChanged stops unrelated room changes from
        // rebuilding this preview.
        return classroomsRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()
            .distinctUntilChanged()
            .map { classroom -> ConcreteClassroomPreview(classroom) }
    }
}
