/*
 * Keeps a cached list of routine event previews for one centre on one date. A refresh request
 * fetches the routines index from the API and writes its children and events into the local
 * database in one transaction. The day's database rows are then merged with the save service's
 * pending, unsent events and published through routineEventsRelay, which every public observable
 * reads. onStart wires all pipelines and onStop clears the cached values. While the keep-alive
 * counter is above zero the service polls every contentTTL seconds; otherwise refreshIfStale, also
 * run when the process returns to ON_START, refreshes only data older than routinesIndexTTL
 * seconds.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import child.data.Child
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.getChildRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RoutineDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.date.getTimeZone
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.editor.entity.isEditorDescriptorCompat
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import org.joda.time.DateTime
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class CentreRoutinesInformationServiceImpl(
    context: CentreRoutinesInformationServiceContext,
    private val api: Api,
    private val database: Database,
    private val routinesSaveService: RoutinesEventSaveService,
    private val gson: Gson,
    val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedFeatureScopedService(), CentreRoutinesInformationService {

    /**
     * Polling interval in seconds, used only while keepAliveCount is above zero.
     */
    override val contentTTL: Long = 10
    /**
     * Staleness threshold in seconds for refreshIfStale.
     */
    private val routinesIndexTTL = 180

    override val centreDescriptor: CentreDescriptor = context.centreDescriptor
    override val date: Date = context.date

    /**
     * Backing store for keepAliveCount. Each change is emitted, so the polling pipeline built in
     * onStart reacts to the counter.
     */
    private val keepAliveCountRelay = BehaviorRelay.createDefault(0)
    /**
     * Empty until a refresh completes; timeOfLastRefresh then reads as Date(0), so the first
     * refreshIfStale check always counts as stale.
     */
    private val timeOfLastRefreshRelay = BehaviorRelay.createDefault<Optional<Date>>(Optional.empty())
    /**
     * Holds the merged previews keyed by RenvaViaDescriptor. It starts empty so new subscribers
     * get a value at once.
     */
    private val routineEventsRelay = BehaviorRelay.createDefault(
        ServiceValues.empty<RenvaViaDescriptor, RoutinePreview>()
    )

    private val workingIndicator = ActivityIndicator()
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * A PublishRelay does not replay, so a refresh request made while a fetch is running is
     * dropped by filterNoActivity rather than queued.
     */
    private val requestRefreshRelay = PublishRelay.create<Unit>()

    override val workingObservable: Observable<Boolean> = workingIndicator.asObservable()

    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    override val timeOfLastRefreshObservable: Observable<Optional<Date>> = timeOfLastRefreshRelay

    /**
     * Uses the stored tzdb zone when the row and column exist, and otherwise the descriptor's own
     * zone. distinctUntilChanged stops unrelated row updates from re-running downstream work, and
     * replayingShare lets all users share one query.
     */
    private val timeZoneObservable: Observable<TimeZone> = database.centreQueries
        .timeZone(centreDescriptor.id)
        .asObservable(backgroundScheduler)
        .mapToOptional()
        .map { it.unwrap()?.tzdb_time_zone ?: centreDescriptor.getTimeZone() }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * The date is formatted in the centre's zone, so the same instant can fall on a different day
     * string for centres in different zones.
     */
    private val dateStringObservable: Observable<String> =
        timeZoneObservable.map { serverTimeZone -> date.routinesDayFormat(serverTimeZone) }

    /**
     * Reads Date(0) when nothing has been refreshed, which makes any staleness comparison true.
     */
    override val timeOfLastRefresh: Date
        get() = timeOfLastRefreshRelay.value!!.unwrap() ?: Date(0L)

    override fun onStart() {

        // Re-checks staleness each time the app comes back to the foreground.
        processLifecycleObservable
            .filter { it == Lifecycle.Event.ON_START }
            .subscribe { refreshIfStale() }
            .autoDispose(this)

        // Refresh pipeline. It clears the previous error for each accepted request, tracks
        // activity so overlapping requests are filtered out, and routes data errors into
        // errorRelay. Every emission that reaches subscribe stamps the refresh time.
        requestRefreshRelay
            .filterNoActivity(workingIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // take(1) fixes one day string per request, so the API call and the trim use the
                // same string even if the time zone changes mid-request.
                dateStringObservable.take(1)
                    .switchMap { dateString ->
                        api.centres.routinesIndex(centreDescriptor.id, dateString)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .map { it to dateString }
                    }.map { (response, dateString) ->
                        database.transaction {
                            // Keyed by descriptor, so a child that appears in several daily
                            // routines is inserted once, with the last row seen kept.
                            val children = linkedMapOf<ChildDescriptor, Child>()

                            // Builds the event rows and, as a side effect, collects the children
                            // that own them.
                            val eventRows = response.dailyRoutines.flatMap { dailyRoutine ->
                                children[ChildDescriptor(dailyRoutine.child.id())] = dailyRoutine.child.getChildRow()
                                dailyRoutine.events.map { it.renvaViaRow(dailyRoutine, gson) }
                            }

                            // Clean up stale events
                            database.renvaViaQueries.trim(
                                centreDescriptor.id,
                                dateString,
                                eventRows.map { it.id }
                            )

                            // The trim, the child inserts and the event upserts run in one
                            // transaction, so eventsOnDay observers see a single change. The trim
                            // comes first and receives the ids of the fresh rows.
                            children.values.forEach { child -> database.childQueries.insert(child) }
                            eventRows.forEach { eventRow -> database.renvaViaQueries.upsert(eventRow) }

                        }
                    }.retryOnNetworkError()
                    .trackActivity(workingIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { timeOfLastRefreshRelay.accept(Date().toOptional()) }
            .autoDispose(this)

        // Re-runs the day query only when the day string actually changes.
        val eventsOnDay = dateStringObservable
            .distinctUntilChanged()
            .switchMap {date ->
                database.renvaViaQueries.eventsOnDayAtCentre(date, centreDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToList()
            }.map { eventsOnDayRows -> eventsOnDayRows.map { event -> ConcreteRenvaViaPreview(event, gson) } }

        // Merges unsent and sent events. Unsent events come first, so distinctBy keeps the unsent
        // version when both share a descriptor; the result is then sorted newest first by
        // occurredAt.
        Observable.combineLatest(timeZoneObservable.switchMap { timeZone ->
            routinesSaveService.pendingRenvaViaPreviewsObservable(
                centreDescriptor,
                date,
                timeZone
            )
        }, eventsOnDay, BiFunction { unsentEvents: List<RenvaViaPreview>, sentEvents: List<RenvaViaPreview> ->
            val combinedEvents =
                if (unsentEvents.isNotEmpty()) {
                    (unsentEvents + sentEvents).distinctBy { it.renvaViaDescriptor }.sortedByDescending { it.occurredAt }
                } else {
                    // With nothing pending, the query's own order is kept and no dedup or sort is
                    // done.
                    sentEvents
                }

            // Per-routine counts by type. For example, two events of type A and one of type B
            // under one routine give {A: 2, B: 1}.
            val childTypeCounts = linkedMapOf<RoutineDescriptor, MutableMap<RoutineTypeDescriptor, Long>>()

            combinedEvents.forEach { event ->
                if (event.renvaViaDescriptor.isEditorDescriptorCompat()) return@forEach
                val routineDescriptor = event.renvaViaDescriptor.routineDescriptor
                // Increments an existing type count, or starts it at 1 under a routine already
                // seen.
                childTypeCounts[routineDescriptor]?.let { countsByType ->
                    countsByType[event.routineTypeDescriptor]
                        ?.let { countsByType[event.routineTypeDescriptor] = it + 1 }
                        ?: run { countsByType[event.routineTypeDescriptor] = 1 }
                } ?: run {
                    // First event of a routine creates its map with this type at 1.
                    childTypeCounts[routineDescriptor] = mutableMapOf(event.routineTypeDescriptor to 1L)
                }
            }

            // Every preview of a routine shares the same count map; a routine with only editor
            // events gets an empty map.
            combinedEvents.map {
                ConcreteRoutinePreview(
                    it,
                    childTypeCounts[it.renvaViaDescriptor.routineDescriptor] ?: emptyMap()
                )
            }

        }).map { ServiceValues<RenvaViaDescriptor, RoutinePreview>(it, RoutinePreview::renvaViaDescriptor) }
            .subscribe(routineEventsRelay)
            .autoDispose(this)

        // While kept alive, refresh immediately and then every contentTTL seconds
        keepAliveCountRelay
            .map { it > 0 }
            .distinctUntilChanged()
            .switchMap { isWorking ->
                if (isWorking) {
                    // startWithItem makes the first refresh immediate, then ticks follow at 10,
                    // 20, 30 seconds and so on, until the count returns to zero.
                    Observable.interval(
                        contentTTL,
                        TimeUnit.SECONDS,
                        backgroundScheduler
                    ).map { }
                        .startWithItem(Unit)
                } else {
                    // One refresh when the counter reaches zero; because the relay starts at 0,
                    // this also refreshes once on start.
                    Observable.just(Unit)
                }

            }.subscribe { refresh() }
            .autoDispose(this)
    }

    /**
     * Resets the counter and clears the previews, refresh time and error, so a later start begins
     * empty and reads as stale.
     */
    override fun onStop() {
        keepAliveCount = 0
        routineEventsRelay.accept(ServiceValues.empty())
        timeOfLastRefreshRelay.accept(Optional.empty())
        errorRelay.accept(Optional.empty())
    }

    /**
     * A null type matches every type for the child. distinctUntilChanged suppresses updates that
     * leave this child's list unchanged.
     */
    override fun routinePreviewsObservable(
        descriptor: ChildDescriptor,
        type: RoutineTypeDescriptor?
    ): Observable<List<RoutinePreview>> =
        routineEventsRelay.map { it.previews().filter { it.childDescriptor == descriptor && (type == null || it.routineTypeDescriptor == type) } }
            .distinctUntilChanged()
            .replayingShare()

    /**
     * Takes the first element in the merged order, which is newest first whenever unsent events
     * exist.
     */
    override fun firstRoutinePreviewObservable(
        descriptor: ChildDescriptor,
        type: RoutineTypeDescriptor?
    ): Observable<Optional<RoutinePreview>> = routinePreviewsObservable(descriptor, type)
        .map { it.firstOrNull().toOptional() }

    /**
     * Emits only while the descriptor is present; when it is absent, nothing is emitted and the
     * stream does not complete.
     */
    override fun routinePreviewObservable(descriptor: RenvaViaDescriptor): Observable<RoutinePreview> =
        routineEventsRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()

    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }

    /**
     * Skipped while kept alive, since polling already covers that case. Example with a 180 s TTL:
     * a refresh at 12:00:00 is not stale at 12:02:59, but is stale at 12:03:00 because the
     * comparison uses <=.
     */
    override fun refreshIfStale() {
        if (synchronized(this) { keepAliveCount } == 0) {
            val refreshDate = DateTime.now().minusSeconds(routinesIndexTTL).toDate().time
            if (timeOfLastRefresh.time <= refreshDate) {
                refresh()
            }
        }
    }

    /**
     * Synchronized on this so concurrent callers do not lose updates.
     */
    override fun incrementKeepConnectionAliveCounter() {
        synchronized(this) { keepAliveCount += 1 }
    }

    override fun decrementKeepConnectionAliveCounter() {
        synchronized(this) { keepAliveCount -= 1 }
    }

    /**
     * Reads and writes go through the relay, so each assignment also notifies the polling
     * pipeline.
     */
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) {
            keepAliveCountRelay.accept(value)
        }

}
