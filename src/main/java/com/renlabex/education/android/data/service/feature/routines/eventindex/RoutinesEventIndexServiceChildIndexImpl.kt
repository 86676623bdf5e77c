/*
 * Keeps a locally cached, paged list of routine events for one child at one centre, read from the
 * session database and refreshed from the remote routines API. Requests for the first and next
 * page go through relays. Each response is written into the database in a transaction, and the
 * database query then re-emits into eventsRelay, from which counts, diffs, sections and per-event
 * previews are derived. The next page token lives both in nextPageTokenRelay and in the persisted
 * token pages, keyed by centre and child. onStart wires every subscription through
 * autoDispose(this) and starts the first load; onStop empties the cached values and resets the
 * refresh time.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.PageKey
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.toDataError
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.debounceImmediate
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import org.joda.time.DateTime
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The child and classroom are fixed for the life of the instance, so context, classroomObservable
 * and memberObservable just re-emit them.
 */
class RoutinesEventIndexServiceChildIndexImpl internal constructor(
    private val child: ChildDescriptor,
    private val classroom: ClassroomDescriptor,
    private val sessionService: SessionService,
    private val gson: Gson,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), RoutinesEventIndexService {

    /**
     * Read by refreshIfStale: a refresh is triggered once the last successful first page is at
     * least this many minutes old.
     */
    private val staleContentTTL = 3 // minutes
    /**
     * Date(0) means no successful load yet, so the first refreshIfStale always refreshes. It is
     * set only when a first page succeeds and is reset in onStop.
     */
    private var timeOfLastRefresh = Date(0)

    // Relays

    private val eventsRelay = BehaviorRelay.createDefault(ServiceValues.empty<RenvaViaDescriptor, RenvaViaPreview>())

    /**
     * An empty value means no further page. hasNextPageObservable then reports false, and
     * requestNextPage stops without a network call.
     */
    private val nextPageTokenRelay = BehaviorRelay.createDefault(Optional.empty<String>())
    /**
     * Cleared at the start of every first-page request, and set from a failed first-page call.
     */
    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * filterNoActivity drops requests that arrive while the matching call is still running.
     * Next-page requests are also dropped while a first page is loading.
     */
    private val firstPageActivityIndicator = ActivityIndicator()
    private val nextPageActivityIndicator = ActivityIndicator()
    /**
     * PublishRelay keeps nothing, so refresh or requestNextPage calls made before onStart
     * subscribes have no effect.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()

    private val deleteEventRelay = PublishRelay.create<RenvaViaDescriptor>()

    // RoutinesEventIndexService

    override val context: RoutinesEventIndexContext = RoutinesEventIndexContext.ChildIndex(child, classroom)

    override val classroomObservable: Observable<Optional<ClassroomDescriptor>>
        get() = Observable.just(context.classroom.toOptional())
    override val memberObservable: Observable<Optional<ChildDescriptor>>
        get() = Observable.just(context.child.toOptional())

    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay
    override val workingObservable: Observable<Boolean> = firstPageActivityIndicator.asObservable()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val nextPageWorkingObservable: Observable<Boolean> = nextPageActivityIndicator.asObservable()
    /**
     * distinctUntilChanged avoids repeated emissions when one token replaces another, since only
     * presence matters here.
     */
    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay.map { it.isPresent }.distinctUntilChanged()

    override val itemCountObservable = eventsRelay
        .map(ServiceValues<*, *>::getItemCount)
        .distinctUntilChanged()

    /**
     * Reads the stored permissions for the classroom's centre from the active session's database.
     * A missing row maps to CentreRoutinesAbilities.None. replayingShare lets all subscribers
     * share one query and get the latest value at once.
     */
    override val abilitiesObservable: Observable<CentreRoutinesAbilities> = sessionService.activeSessionObservable
        .filterNull()
        .switchMap { session ->
            session.database.centreQueries
                .permissions(classroom.centreId)
                .toObservable(backgroundScheduler)
                .mapToOptional()
                .map { permissions -> permissions.map { it.permissions } }
        }
        .distinctUntilChanged()
        .map { centreCentrePermissions -> centreCentrePermissions.value?.routinesAbilities() ?: CentreRoutinesAbilities.None }
        .replayingShare()

    /**
     * Emits an empty Optional while there is no education session. The configuration and time zone
     * observables below filter that out, so they stay silent until a centre service exists.
     */
    private val activeCentreInformationServiceObservable = sessionService.activeEducationSessionObservable
        .switchMap { session -> session.value?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty()) }
        .replayingShare()

    private val configurationServiceObservable: Observable<RoutinesConfigurationManagementService> = activeCentreInformationServiceObservable
        .filterNull()
        .map { it.routinesConfigurationService }

    /**
     * Shared by the display title and the section list, so both follow the same child preview.
     */
    private val childPreviewObservable: Observable<Optional<ChildPreview>> = sessionService.activeSessionObservable
        .filterNull()
        .switchMap { session -> session.childPreviewObservable(child) }
        .replayingShare()

    override val displayTitleObservable: Observable<Optional<String>> = childPreviewObservable
        .map { it.value?.name.toOptional() }
        .distinctUntilChanged()

    override val routinesObservable: Observable<DiffedResult<RenvaViaDescriptor>> = eventsRelay
        .scanDiffDescriptors()

    /**
     * Recomputed whenever either the child preview or the event values change. It yields an empty
     * list while the child preview is absent.
     */
    override val routineSectionsObservable: Observable<List<RoutinesIndexSectionPreview>> = Observable.combineLatest(
            childPreviewObservable, eventsRelay, BiFunction<Optional<ChildPreview>, ServiceValues<RenvaViaDescriptor, RenvaViaPreview>, List<RoutinesIndexSectionPreview>> { child, events ->
            child.value?.routineSectionsWithMetricsFor(events) ?: emptyList()
        })
        .replayingShare()

    override val timeZoneObservable: Observable<TimeZone> = activeCentreInformationServiceObservable
        .filterNull()
        .switchMap { it.centrePreview().timezoneObservable() }

    override val routineAbilitiesObservable: Observable<CentreRoutinesAbilities>
        get() = abilitiesObservable

    override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>> = configurationServiceObservable
        .switchMap { service -> service.routineTypesObservable() }
        .scanDiff()

    // Service

    override fun onStart() {
        // Each time the process returns to the foreground, the list reloads only if the last
        // refresh is older than staleContentTTL.
        processLifecycleObservable
            .filter { it == Lifecycle.Event.ON_START }
            .subscribe {
                refreshIfStale()
            }
            .autoDispose(this)

        // take(1) pins everything below to the first emitted session, so a later session change is
        // not followed. The pending-events chain emits Unit only when no pending save belongs to
        // this child. For example, [A(this child), B] emits nothing, and a later [B] triggers a
        // debounced refresh once the child's saves have cleared.
        val sessionObservable = sessionService.activeEducationSessionObservable.take(1)

        // Refresh when pending events change

        sessionObservable
            .filterNull()
            .switchMap { session ->
                session.routinesSaveService.pendingRoutineEventsObservable
                    .switchMap { pendingEvents ->
                        if (pendingEvents.none { it.childId == child.id }) Observable.just(Unit) else Observable.empty()
                    }
                    .debounceImmediate(500L, TimeUnit.MILLISECONDS, backgroundScheduler)
            }
            .subscribe { refresh() }
            .autoDispose(this)

        // The events chain below queries the rows for this child and centre. It re-emits into
        // eventsRelay whenever those rows change, which is how network results reach observers.
        val databaseObservable = sessionObservable
            .filterNull()
            .map { it.database }

        val routineServiceObservable = sessionObservable
            .filterNull()
            .map { it.renlabexRoutineApiService }

        // Events

        databaseObservable
            .switchMap { database ->
                database.renvaViaQueries
                    .eventsForChildAtCentre(child.id, classroom.centreId)
                    .toObservable(backgroundScheduler)
                    .mapToList()
                    .map { it.toRenvaViaPreviews(gson) }
            }
            .subscribe(eventsRelay)
            .autoDispose(this)

        // First Page

        requestFirstPageRelay
            .filterNoActivity(firstPageActivityIndicator)
            .doOnNext {
                // A new first page replaces the whole list, so any earlier next-page error is
                // stale as well.
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap {
                // Each error is recorded in firstPageErrorRelay and then swallowed by
                // onErrorResumeNext. This keeps the request relay subscribed, so later refreshes
                // still work.
                routineServiceObservable
                    .switchMap { routinesService ->
                        routinesService.routineEventsForChild(child.id, classroom.centreId)
                            .trackActivity(firstPageActivityIndicator)
                            .doOnError { error -> firstPageErrorRelay.accept(error.toDataError().toOptional()) }
                            .doOnSuccess { response ->
                                val routineEvents = response.items
                                // A null token from the response becomes an empty Optional below,
                                // which marks the end of the pages.
                                val nextPageToken = response.nextPageToken
                                // The database write is a separate subscription on
                                // backgroundScheduler and is not part of the outer chain. The
                                // token relay and timeOfLastRefresh can therefore update before
                                // the rows are stored.
                                databaseObservable
                                    .firstOrError()
                                    .subscribeOn(backgroundScheduler)
                                    .subscribe { database ->
                                        database.transaction {
                                            // Clearing and inserting inside one transaction
                                            // replaces the cached list with exactly the first
                                            // page, so observers never see a half-written list.
                                            database.renvaViaQueries.clearEventsForChildAtCentre(child.id, classroom.centreId)

                                            routineEvents.forEach {
                                                it.insertOrReplace(gson, database)
                                            }

                                            // The stored token from before this write is passed to
                                            // persistPage as the previous page, under the same key
                                            // built from the centre and child ids.
                                            val previousTokenPage = database.tokenPagesQueries
                                                .nextPageToken("routinesEventsIndexChild_${classroom.centreId}_${child.id}")
                                                .executeAsOneOrNull()

                                            database.tokenPagesQueries
                                                .persistPage("routinesEventsIndexChild_${classroom.centreId}_${child.id}", nextPageToken, previousTokenPage)
                                        }
                                    }
        
                                // The in-memory token is updated straight from the response,
                                // without waiting for the database write.
                                nextPageTokenRelay.accept(nextPageToken.toOptional())
                            }
                            .map { Unit }
                            .toObservable()
                            .onErrorResumeNext { Observable.empty() }
                    }
            }
            .subscribe {
                // Reached only on a successful first page, because failed calls resume as empty
                // and emit nothing.
                timeOfLastRefresh = Date()
            }
            .autoDispose(this)

        // Errors are swallowed in the same way as for the first page, after being recorded in
        // nextPageErrorRelay.
        requestNextPageRelay
            .filterNoActivity(nextPageActivityIndicator, firstPageActivityIndicator)
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .switchMap {
                // take(1) reads the current token once per request. An empty token completes at
                // once, so no call is made when there is no next page.
                routineServiceObservable
                    .switchMap { routinesService ->
                        nextPageTokenRelay.take(1)
                            .switchMap forEachPage@{ nextPageToken ->
                                val pageToken = nextPageToken.value
                                    ?: return@forEachPage Observable.empty<Unit>()

                                // The page key comes from the stored token, so pages must be
                                // requested in order, each one after the previous response.
                                routinesService.routineEventsForChild(child.id, classroom.centreId, PageKey(pageToken))
                                    .trackActivity(nextPageActivityIndicator)
                                    .doOnError { error -> nextPageErrorRelay.accept(error.toDataError().toOptional()) }
                                    .doOnSuccess { response ->
                                        val routineEvents = response.items
                                        val newPageToken = response.nextPageToken
                                        databaseObservable
                                            .firstOrError()
                                            .subscribeOn(backgroundScheduler)
                                            .subscribe { database ->
                                                database.transaction {
                                                    // Unlike the first page, nothing is cleared here.
                                                    // Rows are inserted or replaced, so the list grows
                                                    // page by page.
                                                    routineEvents.forEach {
                                                        it.insertOrReplace(gson, database)
                                                    }

                                                    // This step chains the token the same way as on the
                                                    // first page, so the persisted record follows the
                                                    // latest page fetched.
                                                    val previousTokenPage = database.tokenPagesQueries
                                                        .nextPageToken("routinesEventsIndexChild_${classroom.centreId}_${child.id}")
                                                        .executeAsOneOrNull()

                                                    database.tokenPagesQueries
                                                        .persistPage("routinesEventsIndexChild_${classroom.centreId}_${child.id}", newPageToken, previousTokenPage)
                                                }
                                            }

                                        // A null newPageToken here turns hasNextPageObservable
                                        // false, and further requestNextPage calls do nothing.
                                        nextPageTokenRelay.accept(newPageToken.toOptional())
                                    }
                                    .map { Unit }
                                    .toObservable()
                                    .onErrorResumeNext { Observable.empty() }
                            }
                    }
            }
            .subscribe()
            .autoDispose(this)

        // flatMap, not switchMap, so a second delete does not cancel one still in progress. Each
        // delete waits for the pinned session and then calls the save service's delete.
        deleteEventRelay
            .flatMap { event ->
                sessionObservable
                    .filterNull()
                    .map { session -> session.routinesSaveService to event }
            }
            .flatMapSingle { (routinesSaveService, event) ->
                routinesSaveService.delete(event)
            }
            .subscribe()
            .autoDispose(this)

        // Initial Load

        refresh()
    }

    override fun onStop() {
        // Observers of the relay see an empty list right away. The query subscription set up in
        // onStart fills it again on the next start.
        eventsRelay.accept(ServiceValues.empty())

        // Makes the next refreshIfStale refresh unconditionally.
        timeOfLastRefresh = Date(0)
    }

    /**
     * Searches the current values for a loaded item whose id matches the descriptor, and re-checks
     * on every change to the relay. Nothing is emitted while no such item is present, for example
     * after onStop or before the first load.
     */
    override fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview> {
        return eventsRelay
            .map { values ->
                values.values.firstOrNull {
                    it.value is ServiceValues.Item.Value && (it.value as ServiceValues.Item.Value).value.id == descriptor.id
                }
                    ?.let { it.value as? ServiceValues.Item.Value }
                    ?.value
                    .toOptional()
            }
            .filterNull()
    }

    /**
     * Follows the current configuration service and drops empty results, so nothing is emitted
     * until the routine type is known.
     */
    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> {
        return configurationServiceObservable
            .switchMap {
                it.routineTypePreviewObservable(descriptor)
            }
            .filterNull()
    }

    /**
     * The first-page chain in onStart picks up this signal; it is ignored while a first page is
     * already loading.
     */
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    /**
     * Has no effect while either page is loading or when no next page token is held.
     */
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

    /**
     * The deletion goes through the session's save service asynchronously; this call returns at
     * once.
     */
    override fun delete(event: RenvaViaDescriptor) {
        deleteEventRelay.accept(event)
    }

    /**
     * Builds a cutoff of now minus staleContentTTL minutes. With a last refresh at 12:00 and a
     * current time of 12:02, the cutoff is 11:59 and no refresh happens. At 12:04 the cutoff is
     * 12:01, which is later than 12:00, so a refresh is requested.
     */
    fun refreshIfStale() {
        val dateTenMinutesAgo = DateTime.now()
            .minusMinutes(staleContentTTL)
            .toDate()

        if (timeOfLastRefresh.time <= dateTenMinutesAgo.time) {
            refresh()
        }
    }
}
