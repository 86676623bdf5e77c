/*
 * Keeps a paged list of notifications in the session database and exposes it as an activity
 * stream. Each page request is fetched from the notifications API and written into the database
 * inside a transaction. The database query observed in onStart republishes every change through
 * activityRelay, from which the count, diff and preview streams derive. First-page and next-page
 * loads each have their own request relay, activity indicator and error relay, linked by the
 * next-page token relay. onStart wires all pipelines before requesting the first page, and onStop
 * resets the shared state.
 */
package renlabex.data.service.feature.activity

import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.Optional
import org.joda.time.DateTime
import renlabex.AppConfig
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.compactMap
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

class ActivityStreamServiceImpl(
    sessionService: SessionService,
    backgroundScheduler: Scheduler,
    processLifecycleObservable: Observable<Lifecycle.Event>
) : FeatureScopedService(), ActivityStreamService {
    private val backgroundScheduler = backgroundScheduler
    private val processLifecycleObservable = processLifecycleObservable
    /**
     * Epoch zero means never synced, so the first ON_START staleness check passes; onStop resets
     * it to the same value.
     */
    private var lastSyncedAt: Date = Date(0L)

    private val firstPageActivityIndicator = ActivityIndicator()
    private val nextPageActivityIndicator = ActivityIndicator()

    /**
     * Holds the token for the following page; empty means no further page, which
     * hasNextPageObservable reports as false.
     */
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * Current previews keyed by descriptor, refilled from the database query; starting empty lets
     * the count and diff streams emit at once.
     */
    private val activityRelay = BehaviorRelay.createDefault(
        ServiceValues.empty<ActivityDescriptor, ActivityPreview>()
    )

    /**
     * Request triggers are PublishRelays, so events sent before onStart subscribes are dropped.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()

    private val sessionObservable = sessionService.activeSessionObservable

    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay.distinctUntilChanged()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay.distinctUntilChanged()

    override val workingObservable: Observable<Boolean> = firstPageActivityIndicator.asObservable()

    override val nextPageWorkingObservable: Observable<Boolean> = nextPageActivityIndicator.asObservable()

    override val hasNextPageObservable: Observable<Boolean> =
        nextPageTokenRelay
            .map { it.isPresent }
            .distinctUntilChanged()

    override val itemCountObservable: Observable<Int> =
        activityRelay
            .map { it.count() }
            .distinctUntilChanged()

    override val activityObservable: Observable<DiffedResult<ActivityDescriptor>> =
        activityRelay
            .map { it.descriptors() }
            .scanDiff()

    override fun onStart() {
        // Both session streams take only the first non-null session, so each subscription gets a
        // single database or API and then completes.
        val databaseObs = sessionObservable
            .filterNull()
            .map { it.database }
            .take(1)
        val apiObs = sessionObservable
            .filterNull()
            .map { it.api }
            .take(1)

        databaseObs
            .switchMap {
                // Observes the notification index query on the background scheduler; an error ends
                // this inner stream quietly instead of reaching activityRelay.
                it.notificationQueries.index().asObservable(backgroundScheduler)
                    .mapToList()
                    .onErrorComplete()
            }
            .map {
                it.map { n -> ConcreteActivityPreview(n) }
            }
            .map {
                // Keys the previews by activityDescriptor so activityPreviewObservable can look
                // them up.
                ServiceValues<ActivityDescriptor, ActivityPreview>(it) { r -> r.activityDescriptor }
            }
            .subscribe(activityRelay)
            .autoDispose(this)

        val streamName = AppConfig.ACTIVITY_STREAM_TYPE

        requestFirstPageRelay
            .filterNoActivity(firstPageActivityIndicator)
            .doOnNext {
                // Clears errors of both kinds before a first-page load, since the next-page state
                // is rebuilt along with it.
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap {
                // switchMap drops an in-flight first-page load when another request passes the
                // gate.
                apiObs.switchMap {
                    // A null token asks for the start of the stream.
                    it.notifications.notifications(PageSize, null, streamName)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                }
                .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                .flatMap { response -> databaseObs.map { Pair(it, response) } }
                .map { (db, response) ->
                    // The first page replaces everything stored so far
                    db.transaction {
                        // Example: a response of [a, null, b] stores a at index 0 and b at index
                        // 2, because forEachIndexed counts the null entry too; entries whose
                        // toDatabaseValue is null are skipped the same way.
                        db.notificationQueries.deleteAll()
                        response.notifications
                            ?.forEachIndexed { index, notification ->
                                notification?.toDatabaseValue(index.toLong())
                                    ?.also(db.notificationQueries::insertNotification)
                            }
                    }
                }
                .trackActivity(firstPageActivityIndicator)
                .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Next-page requests are gated on both indicators, so they are checked against a running
        // first-page load as well as a running next-page load.
        requestNextPageRelay
            .filterNoActivity(nextPageActivityIndicator, firstPageActivityIndicator)
            .doOnNext {
                nextPageErrorRelay.accept(Optional.empty())
            }
            .filter { nextPageTokenRelay.value!!.isPresent }
            .switchMap {
                // The token is read once per request; the !! in the filter above holds because the
                // relay was created with a default value.
                apiObs.flatMap { api ->
                    nextPageTokenRelay.take(1).filterNull().flatMap { token ->
                        api.notifications.notifications(
                            PageSize,
                            token,
                            streamName)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                }
                .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                .flatMap { response -> databaseObs.map { Pair(it, response) } }
                .map { (db, response) ->
                    db.transaction {
                        // Continue numbering after the highest stored insertion index
                        val previousMax = db.notificationQueries.maxInsertionIndex {
                            // An empty table yields -1 from either fallback, so appended rows
                            // start at 0; with indices 0 to 14 stored, the next 15 rows get 15 to
                            // 29.
                            it?.toLong() ?: -1L
                        }.executeAsOneOrNull() ?: -1L

                        response.notifications
                            ?.forEachIndexed { index, notification ->
                                notification?.toDatabaseValue(previousMax + index + 1)
                                    ?.also(db.notificationQueries::insertNotification)
                            }
                    }
                }
                .trackActivity(nextPageActivityIndicator)
                .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // The first load is requested only after every subscription above exists; otherwise the
        // PublishRelay would drop it.
        refresh()

        // On each app foreground, reloads the first page only when the last refresh is at least
        // MinutesUntilStale old.
        processLifecycleObservable.filter { it == Lifecycle.Event.ON_START }
            .filter { shouldSyncNotifications }
            .subscribe { refresh() }
            .autoDispose(this)
    }

    override fun onStop() {
        // Resetting the shared state lets a later onStart begin with no sync time, token, errors
        // or items.
        lastSyncedAt = Date(0L)
        nextPageTokenRelay.accept(Optional.empty())
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        activityRelay.accept(ServiceValues.empty())
    }

    private val shouldSyncNotifications: Boolean
        get() {
            // Example: last refresh at 10:00 and foreground at 10:04 give a cutoff of 9:59, so no
            // sync; at 10:06 the cutoff is 10:01 and a sync runs.
            val time = DateTime.now().minusMinutes(MinutesUntilStale).toDate().time
            return lastSyncedAt.time <= time
        }

    /**
     * Emits the preview whenever activityRelay changes and holds the descriptor; while it is
     * absent, compactMap emits nothing.
     */
    override fun activityPreviewObservable(descriptor: ActivityDescriptor): Observable<ActivityPreview> =
        activityRelay.compactMap { it?.map?.get(descriptor) }

    override fun refresh() {
        // The sync time is stamped when the request is made, before the load finishes and even if
        // the gate drops it.
        lastSyncedAt = Date()
        requestFirstPageRelay.accept(Unit)
    }

    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

    companion object {
        /**
         * Minutes after a refresh before a foreground event triggers another.
         */
        private const val MinutesUntilStale = 5
        /**
         * Number of notifications requested per page.
         */
        private const val PageSize = 15
    }
}
