/*
 * Keeps one child's routine events at one centre in memory: a database query fills eventsRelay,
 * and the routine list, count, sections and per-event previews are all derived from that relay.
 * refresh and requestNextPage push onto relays that onStart wires to first-page and next-page
 * loaders, each gated by activity indicators. Deletions go through the session's save service. A
 * refresh runs at start, when the process starts again and the data is older than the TTL, and
 * when this child's pending saves complete. onStop clears the events and resets the refresh time.
 */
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

/**
 * The helpers that receive this whole instance, such as SessionToChildPreviews,
 * StoredEventsToPreviews and the page loaders, can reach its internal members.
 */
internal class RoutinesEventIndexServiceChildIndexImpl(
    internal val child: ChildDescriptor,
    internal val classroom: ClassroomDescriptor,
    private val sessionService: SessionService,
    internal val gson: Gson,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    internal val backgroundScheduler: Scheduler,
) : RoutinesEventIndexService, FeatureScopedService() {

    /**
     * Used by refreshIfStale. Example: with a last refresh at 12:00, a check at 12:02 gives a
     * stale time of 11:59, so nothing happens; a check at 12:03 gives 12:00, which counts as
     * stale.
     */
    private val staleContentTTL = 3 // In minutes
    /**
     * The epoch makes the first staleness check always refresh; onStop sets it back to the epoch.
     */
    private var timeOfLastRefresh = Date(0)

    /**
     * Starts as empty values, so anything derived from it emits at once.
     */
    private val eventsRelay = BehaviorRelay.createDefault<ServiceValues<RenvaViaDescriptor, RenvaViaPreview>>(ServiceValues.empty())

    /**
     * A present token means another page exists; hasNextPageObservable reads only that presence.
     */
    internal val nextPageTokenRelay: BehaviorRelay<Optional<String>> = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    internal val firstPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    internal val nextPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * filterNoActivity reads these indicators to drop requests that arrive while a load is
     * running.
     */
    internal val firstPageActivityIndicator = ActivityIndicator()
    internal val nextPageActivityIndicator = ActivityIndicator()
    /**
     * PublishRelay keeps nothing for later subscribers, so calls made before onStart subscribes
     * are lost.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val deleteEventRelay = PublishRelay.create<RenvaViaDescriptor>()

    override val context: RoutinesEventIndexContext = RoutinesEventIndexContext.ChildIndex(child = child, classroom = classroom)

    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay

    override val workingObservable: Observable<Boolean> = firstPageActivityIndicator.asObservable()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay

    override val nextPageWorkingObservable: Observable<Boolean> = nextPageActivityIndicator.asObservable()

    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay
        .map { nextPageToken -> nextPageToken.isPresent }
        .distinctUntilChanged()

    /**
     * switchMap re-queries permissions whenever the session changes. A centre with no stored row
     * falls back to CentrePermissions.default. replayingShare lets every subscriber share one
     * query.
     */
    override val abilitiesObservable: Observable<CentreRoutinesAbilities> = sessionService.activeSessionObservable
        .filterNull()
        .switchMap { session ->
            session.database.centreQueries
                .permissions(id = classroom.centreId)
                .asObservable(backgroundScheduler)
                .mapToOptional()
                .map { permissions ->
                    permissions.unwrap()?.permissions ?: CentrePermissions.default
                }
        }
        .distinctUntilChanged()
        .map(CentrePermissionsToRoutinesAbilities)
        .replayingShare()

    /**
     * Shared, because both the time zone and the routines configuration come from it.
     */
    private val activeCentreInformationServiceObservable = sessionService
        .activeEducationSessionObservable
        .switchMap(ActiveSessionToCentreInformationObservable)
        .replayingShare()

    override val timeZoneObservable: Observable<TimeZone> = activeCentreInformationServiceObservable
        .filterNull()
        .switchMap(CentreInformationToTimeZoneObservable)

    private val configurationServiceObservable = activeCentreInformationServiceObservable
        .filterNull()
        .map(CentreInformationToRoutinesConfigurationManagement)

    /**
     * Turns each full list into a DiffedResult against the previous one.
     */
    override val routinesObservable: Observable<DiffedResult<RenvaViaDescriptor>> = eventsRelay
        .scanDiffDescriptors()

    override val itemCountObservable: Observable<Int> = eventsRelay
        .map(ServiceValuesToCount)
        .distinctUntilChanged()

    private val childPreviewObservable = sessionService.activeSessionObservable
        .filterNull()
        .switchMap(SessionToChildPreviews(this))
        .replayingShare()

    /**
     * combineLatest waits for a value from both sources; eventsRelay always has one, so sections
     * first appear once a child preview arrives.
     */
    override val routineSectionsObservable: Observable<List<RoutinesIndexSectionPreview>> = Observable
        .combineLatest(
            childPreviewObservable,
            eventsRelay,
            ChildAndRoutineEventsToSections
        )
        .replayingShare()

    override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>> = configurationServiceObservable
        .switchMap(RoutinesConfigurationToRoutineTypesObservable)
        .scanDiff()

    override val displayTitleObservable: Observable<Optional<String>> = childPreviewObservable
        .map(ChildToDisplayNameOptional)
        .distinctUntilChanged()

    /**
     * Fixed at construction, because child and classroom never change for this instance.
     */
    override val classroomObservable: Observable<Optional<ClassroomDescriptor>> = Observable.just(context.classroom.toOptional())

    override val memberObservable: Observable<Optional<ChildDescriptor>> = Observable.just(context.child.toOptional())

    override val routineAbilitiesObservable: Observable<CentreRoutinesAbilities> = abilitiesObservable

    override fun onStart() {
        // The refresh runs only if the data is stale, so frequent foregrounding does not refetch
        // every time.
        processLifecycleObservable
            .filter(IsStartEvent)
            .subscribe { refreshIfStale() }
            .autoDispose(this)

        // take(1) means only the first education session value is used for all of the wiring
        // below; a later session change does not rewire these streams.
        val activeEducationSessionObservable = sessionService
            .activeEducationSessionObservable
            .take(1)

        activeEducationSessionObservable
            .filterNull()
            .switchMap { session ->
                session
                    .routinesSaveService
                    .pendingRoutineEventsObservable
                    // A pending save of this child that completes triggers a refresh here.
                    .switchMap(PendingEventsToChildCompletions(this))
                    .debounceImmediate(
                        timeout = 500L,
                        unit = TimeUnit.MILLISECONDS,
                        scheduler = backgroundScheduler,
                    )
            }
            .subscribe { refresh() }
            .autoDispose(this)

        val activeEducationSessionDatabaseObservable = activeEducationSessionObservable
            .filterNull()
            .map(SessionToDatabase)

        val apiObservable = activeEducationSessionObservable
            .filterNull()
            .map(SessionToApi)

        // The events this service exposes come only from this query; the loaders below are handed
        // the database observable and do not feed eventsRelay directly.
        activeEducationSessionDatabaseObservable
            .switchMap { database ->
                database
                    .renvaViaQueries
                    .eventsForChildAtCentre(
                        child_id = child.id,
                        centre_id = classroom.centreId,
                    )
                    .asObservable(scheduler = backgroundScheduler)
                    .mapToList()
                    .map(StoredEventsToPreviews(this))
            }
            .subscribe(eventsRelay)
            .autoDispose(this)

        // A request is dropped while the first page is loading. Both errors are cleared before
        // loading, and switchMap drops the previous load if a new one starts.
        requestFirstPageRelay
            .filterNoActivity(
                firstPageActivityIndicator,
            )
            .doOnNext {
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap(FirstRoutinesPageLoader(apiObservable, this, activeEducationSessionDatabaseObservable))
            .subscribe { timeOfLastRefresh = Date() }
            .autoDispose(this)

        // Blocked while either page is loading, so a next-page load cannot overlap a first-page
        // reload. Only the next-page error is cleared.
        requestNextPageRelay
            .filterNoActivity(
                nextPageActivityIndicator,
                firstPageActivityIndicator,
            )
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .switchMap(NextRoutinesPageLoader(apiObservable, this, activeEducationSessionDatabaseObservable))
            .subscribe()
            .autoDispose(this)

        // flatMap lets several deletions run side by side without cancelling each other.
        deleteEventRelay
            .flatMap(EventToSaveServiceWithEvent(activeEducationSessionObservable))
            .flatMapSingle(DeleteEventThroughSaveService)
            .subscribe()
            .autoDispose(this)

        // Runs after all the subscriptions above are in place, so the first-page request reaches
        // its pipeline.
        refresh()
    }

    override fun onStop() {
        // Clearing the events drops the list from memory. The epoch time makes the next process
        // start count as stale.
        eventsRelay.accept(ServiceValues.empty())
        timeOfLastRefresh = Date(0)
    }

    /**
     * filterNull skips emissions in which the descriptor is missing, so the stream stays silent
     * rather than emitting an empty value.
     */
    override fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview> = eventsRelay
        .map(RenvaViaPreviewLookup(descriptor))
        .filterNull()

    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> = configurationServiceObservable
        .switchMap(ConfigurationToRoutineTypePreview(descriptor))
        .filterNull()

    override fun delete(event: RenvaViaDescriptor) {
        deleteEventRelay.accept(event)
    }

    fun refreshIfStale() {
        // The content is stale when the last refresh is at or before now minus staleContentTTL
        // minutes.
        val staleTime = DateTime.now().minusMinutes(staleContentTTL).toDate()
        if (timeOfLastRefresh.time <= staleTime.time)
            refresh()
    }

    override fun refresh() {
        // Only emits a signal; whether a load starts depends on the gating set up in onStart.
        requestFirstPageRelay.accept(Unit)
    }

    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}
