/*
 * Loads the active centre's classrooms, in the order of the orderedRoomsInCentre query, into a
 * BehaviorRelay. It exposes them as a diffed list led by an "all" entry for that centre, as a
 * distinct count, and as per-classroom previews. Every stream starts at the active education
 * session and its centre information service, and switchMap follows changes. onStart sets up
 * loading and forwards setActive requests to that service, whose active classroom is read back;
 * onStop empties the relay.
 */
package renlabex.data.service.feature.home.context.educators

import app.cash.sqldelight.rx3.asObservable
import classroom.data.Classroom
import classroom.data.OrderedRoomsInCentre
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.SessionScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.classroom.ConcreteClassroomPreview
import renlabex.data.service.feature.classroom.classroomDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import timber.log.Timber

@Suppress("OPT_IN_USAGE", "USELESS_CAST")
class ClassroomSelectServiceImpl(
    sessionService: SessionService,
    internal val backgroundScheduler: Scheduler,
) : SessionScopedService(sessionService),
    ClassroomSelectService {

    /**
     * The relay starts empty so the count and the list emit at once, and onStop resets it.
     */
    private val classroomsRelay: BehaviorRelay<ServiceValues<ClassroomDescriptor, Classroom>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    /**
     * Nothing is replayed, so requests are acted on only while onStart's subscription is attached.
     */
    private val requestSetActiveClassroomRelay: PublishRelay<ClassroomDescriptor> =
        PublishRelay.create()

    private val sessionObservable =
        sessionService.activeEducationSessionObservable

    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        this.sessionObservable.switchMap { optionalSession ->
            optionalSession
                .map { session -> session.activeCentreInformationServiceObservable }
                .orElse(Observable.just(Optional.empty()))
        }

    /**
     * Empty whenever there is no session or no centre information service.
     */
    override val activeClassroomObservable: Observable<Optional<ClassroomDescriptor>> =
        this.centreInformationServiceObservable.switchMap { optionalService ->
            optionalService
                .map { service -> service.activeClassroomObservable }
                .orElse(Observable.just(Optional.empty()))
        }

    /**
     * The relay is re-read for each distinct centre, so a centre change rebuilds the list; without
     * a centre no all entry is added.
     */
    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>> =
        this.centreInformationServiceObservable
            .map { optionalService -> optionalService.map { service -> service.centreDescriptor } }
            .distinctUntilChanged()
            .switchMap { optionalCentre ->
                this.classroomsRelay
                    .map { serviceValues ->
                        serviceValues.descriptors().toMutableList().apply {
                            // Add "all" classrooms to list of classrooms
                            if (optionalCentre.isPresent)
                                // For centre C with rooms R1 and R2 the list becomes [all(C), R1,
                                // R2], with the all descriptor built from C's descriptor.
                                add(0, ClassroomDescriptor.allDefault(optionalCentre.get()))
                        }

                    }
            }
            .scanDiff()

    /**
     * Leaves out the all entry, and distinctUntilChanged drops repeats, so clearing an already
     * empty relay emits nothing new.
     */
    override val classroomCountObservable: Observable<Int> =
        this.classroomsRelay.map { it.count() }.distinctUntilChanged()

    init {
        // Runs after all properties above are initialized, so onStart can use them.
        this.startSessionScoped()
    }

    override fun onStart() {
        // Refresh stale centres, for classrooms query
        this.centreInformationServiceObservable
            .filterNull()
            .take(1)
            .subscribe { it.refreshIfStale() }
            .autoDispose(this)

        // Get ordered classrooms for centre and map to service values store
        this.sessionObservable
            .filterNull()
            .switchMap { session ->
                session.centreService.activeCentreObservable.switchMap { optionalCentre ->
                    if (optionalCentre.isPresent) {
                        val centre = optionalCentre.get()

                        // mapToListAdapted turns OrderedRoomsInCentre rows into Classroom values
                        // for ServiceValues to key by classroomDescriptor. The query re-emits on
                        // backgroundScheduler when its tables change.
                        session.database
                            .classroomQueries
                            .orderedRoomsInCentre(centre.id)
                            .asObservable(this.backgroundScheduler)
                            .mapToListAdapted<OrderedRoomsInCentre, Classroom>()
                    } else {
                        // With no active centre the list is emptied and the session id is logged
                        // at info level.
                        Timber.i("User ${session.id} isn't attached to any centres").let {
                            Observable.just(emptyList())
                        }
                    }
                }
            }
            .map { classrooms -> ServiceValues(classrooms) { it.classroomDescriptor } }
            .subscribe { this.classroomsRelay.accept(it) }
            .autoDispose(this)

        // take(1) before filterNull sends each request to the service present at that moment and
        // drops it when there is none. A newer request replaces one still pending.
        this.requestSetActiveClassroomRelay.switchMap { descriptor ->
            this.centreInformationServiceObservable.take(1)
                .filterNull()
                .map { it to descriptor }
        }.subscribe { (service, descriptor) -> service.setActive(descriptor) }
            .autoDispose(this)
    }

    override fun onStop() {
        // Leaves only the all entry (or nothing without a centre) and stops classroom previews
        // from emitting.
        this.classroomsRelay.accept(ServiceValues.empty())
    }

    override fun classroomPreviewObservable(
        descriptor: ClassroomDescriptor,
    ): Observable<ClassroomPreview> {
        // In both branches filterNull hides missing rows or entries, and distinctUntilChanged
        // skips equal values, so a preview is rebuilt only when its source row changes.
        return if (descriptor.isAllDefault) {
            // Handle internal classroom descriptor for all, show centre
            this.sessionObservable.filterNull().switchMap { session ->
                session.centreService
                    .activeCentreObservable.filterNull()
                    .switchMap { centre ->
                        session.database.centreQueries.row(centre.id)
                            .asObservable(this.backgroundScheduler)
                            .mapToOptional()
                    }
            }.filterNull().distinctUntilChanged().map { ConcreteClassroomPreview(it) }
        } else {
            // Handle classroom
            this.classroomsRelay
                .map { serviceValue ->
                    serviceValue.map[descriptor].toOptional()
                }
                .filterNull()
                .distinctUntilChanged()
                .map { ConcreteClassroomPreview(it) }
        }

    }

    override fun setActive(classroom: ClassroomDescriptor) {
        // Only queues the request for the subscription made in onStart.
        this.requestSetActiveClassroomRelay.accept(classroom)
    }

}
