/*
 * Loads one centre's routines for one day from the API into the database and republishes them,
 * merged with unsaved events, as previews. onStart sets up four pipelines: process ON_START events
 * refresh if the data is stale; refresh requests fetch, then trim and upsert in one transaction;
 * saved and pending events are merged into routineEventsRelay with per-routine type counts; and a
 * keep-alive timer polls. The keep-alive count lives in a BehaviorRelay, so its crossing of zero
 * starts and stops the polling. The day string follows the centre's stored time zone, so a zone
 * change re-keys the saved and pending event queries.
 */
package renlabex.data.service.feature.routines.state

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import renvaVia.data.RenvaVia as RenvaViaRow
import renlabex.data.api.entity.Routine
import renlabex.data.api.entity.RenvaVia
import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import renlabex.Database
import renlabex.data.api.entity.childRow
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedFeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.routines.editor.entity.isEditorDescriptorCompat
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.RoutineDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.date.timeZone
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Builds a new formatter on each call, with Locale.US keeping the digits ASCII. E.g. an instant at
 * 23:30 UTC falls on the next calendar day in a UTC+2 zone.
 */
fun Date.routinesDayFormat(centreTimeZone: TimeZone): String {
	return SimpleDateFormat("yyyy-MM-dd", Locale.US).also {
		it.timeZone = centreTimeZone
	}.format(this)
}

/**
 * Flattens one event and its parent routine into a row. The id, centre, child, date and
 * permissions come from the routine, and the dynamic event data is stored as Gson JSON text.
 */
fun RenvaVia.renvaViaRow(routine: Routine, gson: Gson): RenvaViaRow {
	return RenvaViaRow(
		id,
		routine.id,
		routine.centreId,
		routine.child.id,
		routine.date,
		routineType,
		eventType,
		title,
		description,
		detailColour,
		detailMedium,
		gson.toJson(dynamicEventData),
		notes,
		occurredAt,
		createdAt,
		updatedAt,
		routine.permissions,
		notificationEnabledAt
	)
}

internal class CentreRoutinesInformationServiceImpl(
    context: CentreRoutinesInformationServiceContext,
    private val api: Api,
    private val database: Database,
    private val routinesSaveService: RoutinesEventSaveService,
    private val gson: Gson,
    val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedFeatureScopedService(), CentreRoutinesInformationService {

    /**
     * Polling period in seconds while kept alive.
     */
    override val contentTTL = 10L
    /**
     * Staleness limit in seconds for refreshIfStale; a last refresh 180 s ago is stale, one 179 s
     * ago is not.
     */
    private val routinesIndexTTL = 180

    /**
     * A relay rather than a plain field, so writes to the count can drive the polling pipeline; it
     * starts at 0.
     */
    private val keepAliveCountRelay = BehaviorRelay.createDefault(0)
    private val timeOfLastRefreshRelay =
        BehaviorRelay.createDefault(Optional.empty<Date>())
    private val routineEventsRelay: BehaviorRelay<ServiceValues<RenvaViaDescriptor, RoutinePreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    /**
     * Active while a fetch runs; it backs workingObservable and is passed to filterNoActivity on
     * refresh requests.
     */
    private val workingIndicator = ActivityIndicator()
    private val errorRelay =
        BehaviorRelay.createDefault(Optional.empty<DataError>())
    private val requestRefreshRelay = PublishRelay.create<Unit>()

    override val centreDescriptor = context.centreDescriptor
    override val date = context.date

    /**
     * The centre's stored tzdb zone, or the descriptor's zone when the query gives no row or no
     * zone. It is shared, so all pipelines use one query.
     */
    private val timeZoneObservable =
        database.centreQueries.timeZone(centreDescriptor.id)
            .asObservable(backgroundScheduler)
            .mapToOptional()
            .map { it.unwrap()?.tzdb_time_zone ?: centreDescriptor.timeZone }
            .distinctUntilChanged()
            .replayingShare()

    /**
     * Two different zones can give the same day string, so savedEvents filters repeats itself.
     */
    private val dateStringObservable =
        timeZoneObservable.map { date.routinesDayFormat(it) }

    override val workingObservable: Observable<Boolean> = workingIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val timeOfLastRefreshObservable: Observable<Optional<Date>> = timeOfLastRefreshRelay

    /**
     * Epoch 0 when never refreshed, which refreshIfStale always treats as stale.
     */
    override val timeOfLastRefresh: Date
        get() = timeOfLastRefreshRelay.value!!.unwrap() ?: Date(0)

    /**
     * Every write goes through the relay and so reaches the polling pipeline; increments and
     * decrements hold the instance lock.
     */
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) = keepAliveCountRelay.accept(value)

    override fun onStart() {
        // Each process ON_START event leads to a refresh only when refreshIfStale allows it.
        processLifecycleObservable
            .filter { it == Lifecycle.Event.ON_START }
            .subscribe { refreshIfStale() }
            .autoDispose(this)

        // Clears the last error for each accepted request. switchMap then drops any fetch still
        // running when a newer request passes.
        requestRefreshRelay
            .filterNoActivity(workingIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // take(1) fixes the day string for this fetch, so a later zone change does not
                // restart it. The string is carried next to the response so that the trim uses the
                // same day the API was asked for.
                dateStringObservable
                    .take(1)
                    .switchMap { dateString ->
                        val query =
                            api.centres.routinesIndex(centreDescriptor.id, dateString)
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                        query.map { it to dateString }
                    }
                    .map { (response, dateString) ->
                        database.transaction {
                            // Keyed by descriptor, so a child listed in several daily routines is
                            // inserted once, with the last entry kept by associateBy.
                            val children =
                                response.dailyRoutines.associateBy({ ChildDescriptor(it.child.id) }, { it.child.childRow })
                            val events = response.dailyRoutines.flatMap { routine ->
                                routine.events.map { it.renvaViaRow(routine, gson) }
                            }

                            // Runs before the inserts with the ids of the fetched events. The
                            // transaction makes the trim, the child inserts and the event upserts
                            // one unit.
                            database.renvaViaQueries.trim(centreDescriptor.id, dateString, events.map { it.id })
                            children.values.forEach(database.childQueries::insert)
                            events.forEach(database.renvaViaQueries::upsert)
                        }
                    }
                    .retryOnNetworkError()
                    .trackActivity(workingIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { timeOfLastRefreshRelay.accept(Date().toOptional()) }
            .autoDispose(this)

        // The saved-events query is re-keyed whenever the day string changes, as pending events
        // follow every time zone change.
        val savedEvents = dateStringObservable
            .distinctUntilChanged()
            .switchMap { dateString ->
                database.renvaViaQueries.eventsOnDayAtCentre(dateString, centreDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToList()
                    .map { it.map { row -> ConcreteRenvaViaPreview(row, gson) } }
            }

        // Unsaved events for this centre and date, re-requested whenever the time zone changes.
        val pendingEvents = timeZoneObservable
            .switchMap { routinesSaveService.pendingRenvaViaPreviewsObservable(centreDescriptor, date, it) }

        Observable.combineLatest(
            pendingEvents,
            savedEvents,
            BiFunction { pendingPreviews: List<RenvaViaPreview>, savedPreviews: List<RenvaViaPreview> ->
                // Pending (unsaved) previews take precedence over saved ones with the same descriptor
                val previews = if (pendingPreviews.isEmpty()) {
                    savedPreviews
                } else {
                    (pendingPreviews + savedPreviews)
                        .distinctBy { it.renvaViaDescriptor }
                        .sortedByDescending { it.occurredAt }
                }

                // Counts previews per routine and type, skipping editor-compat descriptors; e.g.
                // types T1, T1, T2 in routine R give R to {T1: 2, T2: 1}.
                val counts = HashMap<RoutineDescriptor, MutableMap<RoutineTypeDescriptor, Long>>()
                previews.forEach { preview ->
                    if (preview.renvaViaDescriptor.isEditorDescriptorCompat()) return@forEach

                    val routineDescriptor = preview.renvaViaDescriptor.routineDescriptor
                    counts[routineDescriptor]?.let { map ->
                        val count = map[preview.routineTypeDescriptor]
                        map[preview.routineTypeDescriptor] = if (count != null) count + 1 else 1
                    } ?: run {
                        counts[routineDescriptor] = mutableMapOf(preview.routineTypeDescriptor to 1L)
                    }
                }

                // Each preview gets its own routine's counts, or an empty map when every event of
                // that routine was skipped. The values are keyed by renvaViaDescriptor.
                ServiceValues<RenvaViaDescriptor, RoutinePreview>(
                    previews.map {
                        ConcreteRoutinePreview(
                            it,
                            counts[it.renvaViaDescriptor.routineDescriptor] ?: emptyMap()
                        )
                    },
                    RoutinePreview::renvaViaDescriptor
                )
            }
        )
            .subscribe(routineEventsRelay)
            .autoDispose(this)

        // The relay's initial 0 emits false, so onStart itself requests one refresh. From 0 to
        // positive there is an immediate refresh, then one every contentTTL seconds. Back to 0,
        // the interval is dropped and one more refresh is requested.
        keepAliveCountRelay
            .map { it > 0 }
            .distinctUntilChanged()
            .switchMap {
                if (it) {
                    Observable.interval(contentTTL, TimeUnit.SECONDS, backgroundScheduler)
                        .map { }
                        .startWithItem(Unit)
                } else {
                    Observable.just(Unit)
                }
            }
            .subscribe { refresh() }
            .autoDispose(this)
    }

    /**
     * Resets the keep-alive count and clears the previews, refresh time and error, so a restarted
     * instance begins empty.
     */
    override fun onStop() {
        keepAliveCount = 0
        routineEventsRelay.accept(ServiceValues.empty())
        timeOfLastRefreshRelay.accept(Optional.empty())
        errorRelay.accept(Optional.empty())
    }

    /**
     * One child's previews, narrowed to one routine type when type is not null. Order follows the
     * merged list, newest first whenever pending events exist.
     */
    override fun routinePreviewsObservable(
        descriptor: ChildDescriptor,
        type: RoutineTypeDescriptor?
    ) = routineEventsRelay.map {
        it.previews().filter {
            it.childDescriptor == descriptor &&
                    (type == null || it.routineTypeDescriptor == type)
        }
    }.distinctUntilChanged().replayingShare()

    override fun firstRoutinePreviewObservable(
        descriptor: ChildDescriptor,
        type: RoutineTypeDescriptor?
    ) =
        routinePreviewsObservable(descriptor, type).map<Optional<RoutinePreview>> { previews ->
            previews.firstOrNull().toOptional()
        }

    /**
     * Emits only while the descriptor is present, and nothing while it is missing.
     */
    override fun routinePreviewObservable(descriptor: RenvaViaDescriptor) =
        routineEventsRelay.map { it.map[descriptor].toOptional() }
            .filterNull()

    override fun refresh() = requestRefreshRelay.accept(Unit)

    /**
     * Skipped while kept alive, since polling then already refreshes every contentTTL seconds.
     */
    override fun refreshIfStale() {
        val notKeptAlive = synchronized(this) { keepAliveCount == 0 }
        if (notKeptAlive && (timeOfLastRefresh.time <= DateTime.now().minusSeconds(routinesIndexTTL).toDate().time)) {
            refresh()
        }
    }

    /**
     * Locked like the count check in refreshIfStale; each change emits through keepAliveCountRelay
     * and can start or stop polling.
     */
    @Synchronized override fun incrementKeepConnectionAliveCounter() {
        keepAliveCount++
    }

    @Synchronized override fun decrementKeepConnectionAliveCounter() {
        keepAliveCount--
    }
}
