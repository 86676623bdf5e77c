/*
 * Drives a classroom picker. While a session is active and a centre is selected, it watches that
 * centre's classrooms in the session database and publishes them as keyed values and diffs, with a
 * preview of the centre itself at the front. Progress, errors and refreshes go through a
 * per-centre information service, which is rebuilt whenever the session or the selected centre
 * changes. The selection sits in a single-value relay seeded from the constructor. onStart wires
 * the lifetime-bound subscriptions and starts the centre filter, and onStop empties the list and
 * stops that filter.
 */
package renlabex.data.service.feature.classroom.select

import app.cash.sqldelight.rx3.asObservable
import classroom.data.All
import classroom.data.Classroom
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.classroom.ConcreteClassroomPreview
import renlabex.data.service.replayingShareForever
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class SelectClassroomServiceImpl(
    private val mode: SelectClassroomMode,
    private val selectedClassroomDescriptor: ClassroomDescriptor?,
    private val centreInformationServiceFactory: CentreInformationService.Factory,
    private val sessionService: SessionService,
    override val centreService: SelectClassroomCentreFilterService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), SelectClassroomService {
    /**
     * Starts empty, so the item count reads 0 before the first query result arrives; onStop resets
     * it to empty again.
     */
    private val classroomsRelay =
        BehaviorRelay.createDefault<ServiceValues<ClassroomDescriptor, ClassroomPreview>>(ServiceValues.empty())
    private val selectedClassroomRelay = BehaviorRelay.createDefault<Optional<ClassroomDescriptor>>(Optional.empty())
    /**
     * A publish relay keeps nothing, so refresh requests made before onStart subscribes to it are
     * lost.
     */
    private val requestRefreshRelay = PublishRelay.create<Unit>()
    private val sessionObservable = sessionService.activeEducationSessionObservable
    /**
     * Emits an empty Optional while no session is active. Because of the nested switchMaps, a
     * change of session or centre drops the previous factory subscription before the new one
     * starts.
     */
    private val centreInformationServiceObservable = sessionObservable.switchMap { sessionOptional ->
        val session = sessionOptional.unwrap() ?: return@switchMap Observable.just(Optional.empty<CentreInformationService>())
        centreService.selectedCentreObservable
                .distinctUntilChanged()
                .switchMap { centre ->
                    centreInformationServiceFactory.onSubscribe(
                            userDescriptor = UserDescriptor.create(session.id),
                            centreDescriptor = centre,
                            api = session.api,
                            database = session.database,
                            sessionStore = session.store,
                            centreService = session.centreService,
                            routinesEventSaveService = session.routinesSaveService
                    ).map { it.toOptional() }
                }
    }.replayingShareForever(this)
    /**
     * Reports true while no information service exists.
     */
    override val workingObservable: Observable<Boolean> = centreInformationServiceObservable
            .switchMap { it.unwrap()?.workingObservable ?: Observable.just(true) }
            .distinctUntilChanged()
    /**
     * Emits an empty Optional when there is no service, which clears any error shown for an
     * earlier centre.
     */
    override val errorObservable: Observable<Optional<DataError>> = centreInformationServiceObservable
            .switchMap { it.unwrap()?.errorObservable ?: Observable.just(Optional.empty()) }
    override val itemCountObservable: Observable<Int> = classroomsRelay
            .map { it.count() }
            .distinctUntilChanged()
    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>> = classroomsRelay.scanDiffDescriptors()
    /**
     * The relay is seeded from the constructor's descriptor, if any, before it is exposed.
     */
    override val selectedClassroomObservable: Observable<Optional<ClassroomDescriptor>> = selectedClassroomRelay.also {
        it.accept(selectedClassroomDescriptor.toOptional())
    }

    override fun onStart() {
        // Emits nothing until a session with a database and a selected centre both exist. A change
        // to either switches to a fresh query and cancels the old one.
        Observable.combineLatest(
                sessionObservable.filterNull().map { it.database },
                centreService.selectedCentreObservable
                        .distinctUntilChanged(),
                ::Pair
        ).switchMap { (db, centre) ->
            val classroomsRequest = db.classroomQueries.all(centre.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<All, Classroom>()
            // The centre itself is listed first, ahead of its classrooms.
            Observable.combineLatest(
                    classroomsRequest
                            .map { classrooms ->
                                classrooms.map { ConcreteClassroomPreview(it) }
                            },
                    centreService.centrePreviewObservable(centre)
                            .map { ConcreteClassroomPreview(it) }
            ) { classrooms, centrePreview ->
                buildList<ClassroomPreview>(classrooms.size + 1) {
                    // For a centre with 3 classrooms the list holds 4 entries, and index 0 is the
                    // centre.
                    add(centrePreview)
                    addAll(classrooms)
                }
            }
        }.map {
                    // Entries are keyed by their classroomDescriptor, so the centre's own preview
                    // can also be looked up and selected by its descriptor.
                    ServiceValues(it, ClassroomPreview::classroomDescriptor)
                }
                .subscribe(classroomsRelay).autoDispose(this)

        // take(1) hands the request to whichever information service is current at that moment. If
        // no service exists, the request is ignored.
        requestRefreshRelay
                .switchMap { centreInformationServiceObservable.take(1) }
                .subscribe {
                    it.unwrap()?.refresh()
                }.autoDispose(this)

        // The centre filter starts only after the subscriptions above exist, so its first selected
        // centre reaches them.
        centreService.start()
    }

    override fun onStop() {
        // Observers of the list and the item count see it empty once the service stops.
        classroomsRelay.accept(ServiceValues.empty())
        centreService.stop()
    }

    /**
     * Emits only while the descriptor is in the current list. An unknown descriptor produces no
     * value at all rather than an error.
     */
    override fun classroomPreviewObservable(
        descriptor: ClassroomDescriptor
    ): Observable<ClassroomPreview> = classroomsRelay.map { it.map[descriptor].toOptional() }
            .filterNull()

    override fun setSelected(descriptor: ClassroomDescriptor, selected: Boolean) {
        // Deselecting is rejected with an exception. Selecting a new descriptor replaces the
        // previous one.
        if (!selected) throw IllegalArgumentException("Select classroom service is currently single select")
        selectedClassroomRelay.accept(descriptor.toOptional())
    }

    override fun refresh() {
        // Carried out asynchronously by the pipeline set up in onStart.
        requestRefreshRelay.accept(Unit)
    }
}
