package renlabex.data.service.feature.routines.eventindex

import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.RenvaViaContext
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.debounceImmediate
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal class RoutinesEventIndexServiceChildIndexImpl(
    internal val child: ChildDescriptor,
    internal val classroom: ClassroomDescriptor,
    private val sessionService: SessionService,
    internal val gson: Gson,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    internal val backgroundScheduler: Scheduler,
) : RoutinesEventIndexService, FeatureScopedService() {

    /**
     * Used by refreshIfStale: content older than this many minutes is reloaded when the process
     * returns to the foreground.
     */
    private val staleContentTTL = 3 // In minutes
    /**
     * Epoch start makes the first staleness check always refresh; onStop resets to this for the
     * same reason.
     */
    private var timeOfLastRefresh = Date(0)

    private val eventsRelay = BehaviorRelay.createDefault<ServiceValues<RenvaViaDescriptor, RenvaViaPreview>>(ServiceValues.empty())

    internal val nextPageTokenRelay: BehaviorRelay<Optional<String>> = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    internal val firstPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    internal val nextPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    internal val firstPageActivityIndicator = ActivityIndicator()
    internal val nextPageActivityIndicator = ActivityIndicator()
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val deleteEventRelay = PublishRelay.create<RenvaViaDescriptor>()

    private val context: RoutinesEventIndexContext = RoutinesEventIndexContext.ChildIndex(child = child, classroom = classroom)

    private val errorObservable = firstPageErrorRelay

    private val workingObservable = firstPageActivityIndicator.asObservable()

    private val nextPageErrorObservable = nextPageErrorRelay

    private val nextPageWorkingObservable = nextPageActivityIndicator.asObservable()

    private val hasNextPageObservable = nextPageTokenRelay
        .map { nextPageToken -> nextPageToken.isPresent }
        .distinctUntilChanged()

    /**
     * The database query follows the active session; with no permissions row the defaults are
     * used. Duplicate permission values are dropped before building abilities.
     */
    private val abilitiesObservable = sessionService.activeSessionObservable
        .filterNull()
        .switchMap { session ->
            session.database.centreQueries
                .permissions(centreId = classroom.centreId)
                .asObservable(backgroundScheduler)
                .mapToOptional()
                .map { permissions ->
                    permissions.map { it.permissions }.unwrap() ?: CentrePermissions.default
                }
        }
        .distinctUntilChanged()
        .map { permissions -> CentreRoutinesAbilities(permissions = permissions) }
        .replayingShare()

    /**
     * Shared so the time zone and configuration streams reuse one upstream subscription; without
     * an education session it emits an empty Optional.
     */
    private val activeCentreInformationServiceObservable = sessionService
        .activeEducationSessionObservable
        .switchMap { session ->
            session.unwrap()?.centreInformationManagementService
                ?.itemObservable
                ?: Observable.just(Optional.empty())
        }
        .replayingShare()

    private val timeZoneObservable = activeCentreInformationServiceObservable
        .filterNull()
        .switchMap { centreInformation ->
            timeZone(timeZone = centreInformation.timeZone)
        }

    private val configurationServiceObservable = activeCentreInformationServiceObservable
        .filterNull()
        .map { session -> session.routinesConfigurationManagementService }

    private val routinesObservable = eventsRelay
        .scanDiffDescriptors()

    private val itemCountObservable = eventsRelay
        .map { values -> values.size }
        .distinctUntilChanged()

    private val childPreviewObservable = sessionService.activeSessionObservable
        .filterNull()
        .switchMap { session ->
            childPreview(
                session = session,
            )
        }
        .replayingShare()

    /**
     * Sections are rebuilt whenever either the child preview or the event list changes; nothing
     * emits until both have a value.
     */
    private val routineSectionsObservable = Observable
        .combineLatest(
            childPreviewObservable,
            eventsRelay,
            { childPreview, events ->
                RoutinesIndexSectionPreviewList.create(
                    childPreview = childPreview,
                    routineEvents = events,
                )
            }
        )
        .replayingShare()

    private val routineTypesObservable = configurationServiceObservable
        .switchMap { service ->
            service?.routineTypeIndexService?.itemsObservable ?: Observable.just(emptyList())
        }
        .scanDiff()

    private val displayTitleObservable = childPreviewObservable
        .map { childPreview -> childPreview.displayName.toOptional() }
        .distinctUntilChanged()

    override fun getDisplayTitleObservable(): Observable<Optional<String>> = displayTitleObservable

    override fun getRoutinesObservable(): Observable<DiffedResult<RenvaViaDescriptor>> = routinesObservable

    override fun getRoutineSectionsObservable(): Observable<List<RoutinesIndexSectionPreview>> = routineSectionsObservable

    override fun getAbilitiesObservable(): Observable<CentreRoutinesAbilities> = abilitiesObservable

    override fun getWorkingObservable(): Observable<Boolean> = workingObservable

    override fun getErrorObservable(): Observable<Optional<DataError>> = errorObservable

    override fun getHasNextPageObservable(): Observable<Boolean> = hasNextPageObservable

    override fun getNextPageWorkingObservable(): Observable<Boolean> = nextPageWorkingObservable

    override fun getNextPageErrorObservable(): Observable<Optional<DataError>> = nextPageErrorObservable

    override fun getItemCountObservable(): Observable<Int> = itemCountObservable

    override fun getClassroomObservable(): Observable<Optional<ClassroomDescriptor>> = Observable.just(context.classroom.toOptional())

    override fun getMemberObservable(): Observable<Optional<ChildDescriptor>> = Observable.just(context.child.toOptional())

    override fun getRoutineTypesObservable(): Observable<DiffedResult<RoutineTypeDescriptor>> = routineTypesObservable

    override fun getContext(): RoutinesEventIndexContext = context

    override fun getTimeZoneObservable(): Observable<TimeZone> = timeZoneObservable

    override fun getRoutineAbilitiesObservable(): Observable<CentreRoutinesAbilities> = abilitiesObservable

    /**
     * Each process ON_START refreshes only when the last successful first-page load is older than
     * staleContentTTL.
     */
    override fun onStart() {
        processLifecycleObservable
            .filter { event -> event == Lifecycle.Event.ON_START }
            .subscribe { refreshIfStale() }
            .autoDispose(this)

        // take(1) fixes the session at start time, so the subscriptions below keep using that
        // session's database and api until this service stops.
        val activeEducationSessionObservable = sessionService
            .activeEducationSessionObservable
            .take(1)

        activeEducationSessionObservable
            .filterNull()
            .switchMap { session ->
                session
                    .routinesSaveService
                    .pendingRoutineEventsObservable
                    .switchMap { pending ->
                        if (
                            pending.any {
                                // A pending save counts for this index only when it targets this
                                // classroom and either names this child directly or lists this
                                // child among its selected children; other routine kinds and a
                                // null context never trigger a refresh here.
                                when (val context = it.value.descriptor.context) {
                                    is RenvaViaContext.ClassroomRoutine ->
                                        context.classroomId == classroom.id && context.child.id == child.id
                                    is RenvaViaContext.MultiAssignmentRoutine -> {
                                        context.classroomId == classroom.id &&
                                            context.selectedClassroomChildIds
                                                .any { it == child.id }
                                    }
                                    is RenvaViaContext.AdhocRoutine,
                                    is RenvaViaContext.ManualRoutine,
                                    is RenvaViaContext.SystemRoutine,
                                    is RenvaViaContext.UnknownRoutine,
                                    null,
                                    -> false
                                }
                            }
                        ) {
                            // Any matching pending save emits one tick; debounceImmediate then
                            // turns a burst of pending-list changes within 500 ms into one
                            // refresh.
                            Observable.just(Unit)
                        } else {
                            // Empty, not a false value, so a pending list with nothing for this
                            // child causes no refresh.
                            Observable.empty<Unit>()
                        }
                    }
                    .debounceImmediate(
                        time = 500L,
                        timeUnit = TimeUnit.MILLISECONDS,
                        scheduler = backgroundScheduler,
                    )
            }
            .subscribe { refresh() }
            .autoDispose(this)

        val activeEducationSessionDatabaseObservable = activeEducationSessionObservable
            .filterNull()
            .map { it.database }

        val apiObservable = activeEducationSessionObservable
            .filterNull()
            .map { it.api }

        activeEducationSessionDatabaseObservable
            .switchMap { database ->
                database
                    .renvaViaQueries
                    .eventsForChildAtCentre(
                        childId = child.id,
                        centreId = classroom.centreId,
                    )
                    .asObservable(scheduler = backgroundScheduler)
                    .mapToList()
                    .map { values ->
                        values
                            .groupBy { it.id }
                            .values
                            .map { it.first() }
                            .map {
                                // Rows from the local query are grouped by id and only the first
                                // of each is kept, so duplicate rows for the same event yield one
                                // entry; all are marked preloaded because they come from the
                                // database, not the network.
                                ServiceValues.Value(
                                    descriptor = RenvaViaDescriptor.Known(id = it.id),
                                    isPreloaded = true,
                                )
                            }
                    }
            }
            .subscribe(eventsRelay)
            .autoDispose(this)

        // filterNoActivity drops requests while a first page is already loading, so repeated
        // refresh calls during a load do not start parallel fetches.
        requestFirstPageRelay
            .filterNoActivity(
                firstPageActivityIndicator,
            )
            .doOnNext {
                // Both error relays are cleared before loading starts, since a new first page
                // supersedes any earlier next-page failure too.
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap { firstPageRefresh(apiObservable, database = activeEducationSessionDatabaseObservable) }
            .subscribe { timeOfLastRefresh = Date() }
            .autoDispose(this)

        // A next page is refused while either indicator is busy, so paging never races a
        // first-page load that would reset the token.
        requestNextPageRelay
            .filterNoActivity(
                nextPageActivityIndicator,
                firstPageActivityIndicator,
            )
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .switchMap { nextPageRefresh(apiObservable, database = activeEducationSessionDatabaseObservable) }
            .subscribe()
            .autoDispose(this)

        // flatMap rather than switchMap keeps every requested delete running even when another
        // delete is requested before the first completes.
        deleteEventRelay
            .flatMap { renvaViaDescriptor ->
                activeEducationSessionObservable
                    .map { session ->
                        session
                            .unwrap()
                            ?.api
                            ?.academicYearApi
                            ?.routines
                            ?.delete(
                                renvaViaDescriptor = renvaViaDescriptor,
                            )
                            ?: Single.just(Result.success(Unit))
                    }
            }
            .flatMapSingle { it }
            .subscribe()
            .autoDispose(this)

        // An explicit refresh on start, because the lifecycle listener only reacts to later
        // ON_START events.
        refresh()
    }

    /**
     * Clearing events and the refresh time means the next start shows no stale list and always
     * reloads.
     */
    override fun onStop() {
        eventsRelay.accept(ServiceValues.empty())
        timeOfLastRefresh = Date(0)
    }

    /**
     * Emits only once the event has a loaded preview; descriptors with no result yet or absent
     * from the list produce nothing.
     */
    override fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview> = eventsRelay
        .map { routineEvents ->
            routineEvents
                .filter { it.descriptor == descriptor }
                .mapNotNull { it.resultValue?.preview }
                .firstOrNull()
                .toOptional()
        }
        .filterNull()

    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> = configurationServiceObservable.switchMap {
        it.routineTypeIndexService.routineTypePreviewObservable(descriptor = descriptor)
    }.filterNull()

    override fun delete(event: RenvaViaDescriptor) {
        deleteEventRelay.accept(event)
    }

    /**
     * With a TTL of 3, a refresh at 10:00 is reloaded by a check at or after 10:03; one at 10:02
     * is skipped.
     */
    fun refreshIfStale() {
        val staleTime = DateTime.now().minusMinutes(staleContentTTL).toDate()
        if (timeOfLastRefresh.time <= staleTime.time)
            refresh()
    }

    /**
     * Refresh only signals the request relay; the first-page pipeline set up in onStart decides
     * whether to fetch, so calls before onStart are ignored.
     */
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}
