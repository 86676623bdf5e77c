/*
 * Keeps a session-scoped view of the classrooms in the active centre of the active education
 * session and lets callers choose the active classroom. Session and centre-information streams are
 * chained with switchMap, so a change of session or centre drops the previous inner stream and
 * subscribes to the new one. onStart fills classroomsRelay from the centre's ordered classroom
 * rows, and that relay feeds the diffed list, the count and the per-classroom previews. onStop
 * resets the relay to empty, and selection requests pass through a publish relay to whichever
 * centre information service is current.
 */
package com.renlabex.education.android.data.service.story.index

import classroom.data.Classroom
import classroom.data.OrderedRoomsInCentre
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.SessionScopedService
import com.renlabex.common.android.data.service.autoDispose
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
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import timber.log.Timber

class StoriesClassroomSelectServiceImpl(
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : SessionScopedService(sessionService), StoriesClassroomSelectService {
    /**
     * Starts with empty values, so subscribers get an empty list and a count of 0 at once, before
     * onStart has loaded anything.
     */
    private val classroomsRelay: BehaviorRelay<ServiceValues<ClassroomDescriptor, Classroom>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    /**
     * A PublishRelay only delivers to current subscribers, so a setActive call made while the
     * subscription from onStart is not live is dropped.
     */
    private val requestSetActiveClassroomRelay: PublishRelay<ClassroomDescriptor> = PublishRelay.create()

    private val sessionObservable: Observable<Optional<EducationSession>> = sessionService
        .getActiveEducationSessionObservable()

    /**
     * A missing session becomes an empty optional rather than ending the stream, so downstream
     * operators keep running across sign-outs.
     */
    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        sessionObservable
            .switchMap { sessionOptional ->
                sessionOptional
                    .map { session -> session.activeCentreInformationServiceObservable }
                    .orElse(Observable.just(Optional.empty()))
            }

    /**
     * The active classroom comes from the current centre information service, or is empty when
     * there is none.
     */
    override val activeClassroomObservable: Observable<Optional<ClassroomDescriptor>> =
        centreInformationServiceObservable
            .switchMap { optionalRepository ->
                optionalRepository
                    .map { repository -> repository.activeClassroomObservable }
                    .orElse(Observable.just(Optional.empty()))
            }

    // The "all" entry for the active centre is prepended to the centre's classrooms
    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>> =
        centreInformationServiceObservable
            .map { informationService -> informationService.map { it.centreDescriptor } }
            .distinctUntilChanged()
            .switchMap { centre ->
                classroomsRelay
                    .map { values ->
                        values.descriptors().toMutableList()
                            .also { list ->
                                centre.ifPresent {
                                    // Inserting at index 0 keeps the "all" entry first; for
                                    // example, a centre with classrooms A and B gives [all, A, B].
                                    // With no centre, the list holds only the relay's descriptors.
                                    list.add(0, ClassroomDescriptor.allDefault(it))
                                }
                            }
                    }
            }
            .scanDiff()

    /**
     * Counts only the relay's classrooms, so the "all" entry is not included, and repeated equal
     * counts are emitted once.
     */
    override val classroomCountObservable: Observable<Int> = classroomsRelay
        .map { it.count() }
        .distinctUntilChanged()

    init {
        // Property initializers run in declaration order before this block, so the relays and
        // observables above are already assigned when starting begins.
        startSessionScoped()
    }

    override fun onStart() {
        // Asks only the first present centre information service to refresh; later service changes
        // during the same start trigger no refresh.
        centreInformationServiceObservable
            .filterNull()
            .take(1)
            .subscribe { it.refreshIfStale() }
            .autoDispose(this)

        sessionObservable
            .filterNull()
            .switchMap { educationSession ->
                educationSession
                    .centreService
                    .activeCentreObservable
                    .switchMap { activeCentreOptional ->
                        if (!activeCentreOptional.isPresent) {
                            // With no active centre there are no rooms to query, so this branch
                            // emits an empty list.
                            Timber.i("User ${educationSession.id} isn't attached to any centres")

                            // Emitting an empty list clears the relay instead of leaving the
                            // previous centre's classrooms in place.
                            return@switchMap Observable.just(emptyList<Classroom>())
                        }

                        val activeCentre = activeCentreOptional.get()
                        val orderedRooms = educationSession
                            .database
                            .classroomQueries
                            .orderedRoomsInCentre(activeCentre.id)

                        // The query observable runs on the background scheduler, and its rows are
                        // converted to Classroom values.
                        orderedRooms
                            .asObservable(
                                backgroundScheduler
                            )
                            .mapToListAdapted<OrderedRoomsInCentre, Classroom>()
                    }
            }
            .map { classrooms ->
                ServiceValues(classrooms) { it.classroomDescriptor }
            }
            .subscribe { classroomsRelay.accept(it) }
            .autoDispose(this)

        // switchMap with take(1) sends each request to the centre information service current at
        // request time, and a newer request cancels one still waiting for a service.
        requestSetActiveClassroomRelay
            .switchMap { classroomDescriptor ->
                centreInformationServiceObservable
                    .take(1)
                    .filterNull()
                    .map { repository -> repository to classroomDescriptor }
            }
            .subscribe { classroomAndCentre -> classroomAndCentre.first.setActive(classroomAndCentre.second) }
            .autoDispose(this)
    }

    override fun onStop() {
        // Clears the classrooms so the list and count subscribers see nothing left over from the
        // stopped session.
        classroomsRelay.accept(ServiceValues.empty())
    }

    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> {
        // The "all" entry has no row in the relay, so its preview is built from the active
        // centre's own database row.
        return if (descriptor.isAllDefault()) {
            sessionObservable
                .filterNull()
                .switchMap { session ->
                    session
                        .centreService
                        .activeCentreObservable
                        .filterNull()
                        .switchMap { activeCentretDescriptor ->
                            session
                                .database
                                .centreQueries
                                .row(activeCentretDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToOptional()
                        }
                }
                .filterNull()
                .distinctUntilChanged()
                .map { ConcreteClassroomPreview(it) }
        } else {
            // Emits nothing until the descriptor appears in the relay's map, and
            // distinctUntilChanged skips updates where this classroom is unchanged.
            classroomsRelay
                .map { it.map[descriptor].toOptional() }
                .filterNull()
                .distinctUntilChanged()
                .map { ConcreteClassroomPreview(it) }
        }
    }

    override fun setActive(classroom: ClassroomDescriptor) {
        // Only queues the request; the subscription made in onStart applies it.
        requestSetActiveClassroomRelay.accept(classroom)
    }
}
