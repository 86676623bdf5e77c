/*
 * Keeps a local database cache of centres, the selected centre held in the session store, and the
 * JVM default time zone in step with each other. Construction calls start(), which wires every
 * reactive pipeline, and then refreshIfStale(). setActive and refresh only push into relays; the
 * pipelines do the work on the background scheduler. A successful fetch rewrites the cache in one
 * transaction and repairs the selected centre if it is gone. Selection changes then flow into a
 * pipeline that applies that centre's stored time zone on the main thread, and stop() tears the
 * pipelines down until start() runs again.
 */
package com.renlabex.education.android.data.service.centre

import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.mapToOne
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStoreKey
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.date.CentreTimeZoneProviderProxy
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.joda.time.DateTime
import timber.log.Timber
import java.util.Date
import java.util.TimeZone

class CentreServiceImpl(
    internal val database: Database,
    private val api: Api,
    sessionStore: SessionStore,
    private val backgroundScheduler: Scheduler,
    private val processLifecycleObservable: Observable<Lifecycle.Event>
) : CentreService {

    /**
     * Staleness window in minutes, applied through minusMinutes in refreshIfStale.
     */
    private val centreContentTTL = 3

    private var disposable = CompositeDisposable()
    internal val activeCentreValue = sessionStore.value<CentreDescriptor>(SessionStoreKey.SelectedCentreId)
    private val activityIndicator = ActivityIndicator()
    /**
     * Starting at the epoch makes the first refreshIfStale call always trigger a fetch.
     */
    private var timeOfLastRefresh = Date(0)

    private val setActiveCentreRelay = PublishRelay.create<CentreDescriptor>()
    private val fetchCentresRelay = PublishRelay.create<Unit>()

    // region Observables

    override val activeCentreObservable: Observable<Optional<CentreDescriptor>> = activeCentreValue.valueObservable

    /**
     * replayingShare lets all subscribers share one query subscription and hands the latest count
     * to late subscribers.
     */
    override val centreCountObservable: Observable<Long> =
        database.centreQueries.count().asObservable(backgroundScheduler).mapToOne().replayingShare()

    // endregion Observables

    init {
        // Order matters: the relays are PublishRelays, so a refresh accepted before start()
        // subscribes would be dropped.
        start()
        refreshIfStale()
    }

    override fun start() {
        // Refresh if stale: On start.
        processLifecycleObservable
            .filter { it == Lifecycle.Event.ON_START }
            .subscribe { refreshIfStale() }
            .disposedBy(disposable)

        // Register cached centre time zones with the provider.
        database.centreQueries.timeZones().asObservable(backgroundScheduler).mapToList()
            .subscribe {
                // Each row destructures into id and time zone; rows without a time zone are not
                // registered.
                it.forEach { (id, timeZone) ->
                    if (timeZone != null) {
                        CentreTimeZoneProviderProxy.set(CentreDescriptor(id), timeZone)
                    }
                }
            }
            .disposedBy(disposable)

        // Set active centre.
        setActiveCentreRelay
            .observeOn(backgroundScheduler)
            .subscribe { centreDescriptor ->
                synchronized(this) {
                    // Reads and writes of the active centre happen under the lock on this
                    // instance, which the fetch pipeline also takes.
                    val currentCentre = activeCentreValue.value
                    if (currentCentre != centreDescriptor) {
                        // Only a centre already in the cache can become active; an id with no row
                        // is ignored without any error.
                        database.centreQueries.row(centreDescriptor.id)
                            .executeAsOneOrNull()?.let {
                                try {
                                    // The default zone is set right away here on the background
                                    // thread, before the time zone pipeline below applies it again
                                    // on the main thread.
                                    TimeZone.setDefault(it.tzdb_time_zone)
                                } catch (exception: Throwable) {
                                    Timber.e(
                                        exception,
                                        "Failed to update to centre timeZone ${it.tzdb_time_zone?.id}"
                                    )
                                }
                                // The selection is stored even when setting the time zone failed.
                                activeCentreValue.value = centreDescriptor
                            }
                    }
                }
            }
            .disposedBy(disposable)

        // Fetch centres: From network.
        fetchCentresRelay
            .filterNoActivity(activityIndicator)
            .switchMap {
                // switchMap drops an in-flight request if another refresh gets through;
                // filterNoActivity above is fed the same indicator that trackActivity updates
                // below.
                api.centres.index()
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .doOnNext { response ->
                        synchronized(this) {
                            // prepareForIndex, the inserts and trim run in one transaction, so
                            // observers of the centre queries are not notified of a half-rewritten
                            // table.
                            database.transaction {
                                database.centreQueries.prepareForIndex()
                                response.centres.forEachIndexed { position,
                                                                  centre ->
                                    centre.tzdbTimeZone?.let { timeZone ->
                                        CentreTimeZoneProviderProxy.set(centre.centreDescriptor, timeZone)
                                    }
                                    // The list index is passed as position, so the response order
                                    // reaches the stored rows.
                                    database.centreQueries.insert(generateCentreRow(centre, position))
                                }
                                database.centreQueries.trim()
                            }
                        }
                    }
                    .doOnNext { // Populate active centre if none is set or the active cached centre is no longer present
                        // Runs after the cache rewrite, so the lookups below see the new contents.
                        synchronized(this) {
                            fun fetchFirstCachedCentre(database: Database): CentreDescriptor? =
                                database.centreQueries.first().executeAsOneOrNull()?.centreDescriptor

                            // If no centre is selected, the first cached centre is chosen. If the
                            // selected id has no row after the rewrite, for example id 7 absent
                            // from the new index, the first cached centre replaces it. With an
                            // empty cache the value becomes null.
                            activeCentreValue.value.let { activeCentre ->
                                when (activeCentre) {
                                    null -> {
                                        val centre = fetchFirstCachedCentre(database)
                                        activeCentreValue.value = centre
                                    }
                                    else -> {
                                        val centre = database.centreQueries.row(activeCentre.id)
                                            .executeAsOneOrNull()
                                        if (centre == null) {
                                            val cachedCentre = fetchFirstCachedCentre(database)
                                            activeCentreValue.value = cachedCentre
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .retryOnNetworkError()
                    .trackActivity(activityIndicator)
                    .map { Optional.of(it) }
                    .catchErrorAsDataError()
                    .onErrorReturn {
                        // Errors become an empty Optional so the outer relay subscription survives
                        // a failed fetch.
                        Timber.e("Failed to load centres $it")
                        Optional.empty()
                    }
            }
            .filterNull()
            .subscribe { timeOfLastRefresh = Date() }
            .disposedBy(disposable)

        // Apply the active centre's time zone as the default.
        activeCentreValue.valueObservable
            .switchMap { centreDescriptor: Optional<CentreDescriptor> ->
                when (val descriptor = centreDescriptor.unwrap()) {
                    // With no selected centre the pipeline emits empty, which becomes
                    // setDefault(null); that restores the zone the VM started with.
                    null -> Observable.just(Optional.empty())
                    else -> database.centreQueries.row(descriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .map { t -> t.map { it.tzdb_time_zone } }
                }
            }
            .distinctUntilChanged()
            .observeOnMain()
            .subscribe { optionalTimeZone ->
                try {
                    // distinctUntilChanged above means a zone is applied only when it differs from
                    // the last one emitted.
                    TimeZone.setDefault(optionalTimeZone.unwrap())
                } catch (exception: Throwable) {
                    Timber.e(exception, "Failed to set to centre timeZone ${optionalTimeZone.unwrap()?.id}")
                }
            }
            .disposedBy(disposable)
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so a fresh one is needed for a
     * later start() to work.
     */
    override fun stop() {
        disposable.dispose()
        disposable = CompositeDisposable()
    }

    /**
     * Takes effect asynchronously on the background scheduler, and only once start() has
     * subscribed.
     */
    override fun setActive(centre: CentreDescriptor) = setActiveCentreRelay.accept(centre)

    /**
     * The fetch is requested through the relay, where filterNoActivity may drop it while a fetch
     * is already tracked.
     */
    override fun refresh() = fetchCentresRelay.accept(Unit)

    override fun refreshIfStale() {
        // The last refresh counts as stale when it is at or before now minus three minutes. For
        // example, with a last refresh at 10:00, a call at 10:03 compares against 10:00 and
        // refreshes, while a call at 10:02 compares against 9:59 and does not.
        val nowMinusTTL = DateTime.now().minusMinutes(centreContentTTL).toDate().time
        // timeOfLastRefresh advances only after a successful fetch, so after a failure every call
        // keeps requesting one.
        if (timeOfLastRefresh.time <= nowMinusTTL) {
            refresh()
        }
    }
}
