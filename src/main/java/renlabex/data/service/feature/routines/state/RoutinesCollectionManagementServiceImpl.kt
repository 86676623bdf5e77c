/*
 * Keeps a centre's routine collections and their mappings in sync between the server and the local
 * database, and exposes them as streams. onStart watches the centre's permissions. Whenever the
 * use-collections ability flips, it tears down the current pipelines, clears the relays and starts
 * one of two modes: a full mode that fetches the configuration into the database and mirrors the
 * tables into relays, or a compatibility mode that publishes a single synthetic "All" collection.
 * The collection and mapping observables read from the relays, so consumers keep their
 * subscriptions across mode switches. Refreshes arrive through relays, either forced or gated by a
 * 30-minute staleness check.
 */
package renlabex.data.service.feature.routines.state

import android.content.Context
import renvaVia.data.RoutineCollection
import renlabex.R
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.RoutinesCollectionChildCustomisation
import renlabex.data.api.entity.RoutinesCollectionEntityImportance
import renlabex.data.service.feature.centre.CentreDescriptor
import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import java.util.Optional
import kotlin.time.Duration.Companion.minutes
import org.joda.time.DateTime
import renvaVia.data.RoutineCollectionMapping
import renvaVia.data.routineCollection.All
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.replayingShareForever
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.CollectionDisplayPreview
import renlabex.data.service.feature.routines.entity.CollectionMappingPreview
import renlabex.data.service.feature.routines.entity.ConcreteRoutineCollectionMapping
import renlabex.data.service.feature.routines.entity.collectionDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber
import renlabex.data.api.entity.CentrePermissions

/**
 * Compatibility Bridge to Support "All" Events type of collection behavior.
 */
fun facadeAllCollection(centreDescriptor: CentreDescriptor, context: Context): RoutineCollection =
    RoutineCollection(
        "<android>_all",
        centreDescriptor.id,
        context.getString(R.string.data_collections_all_compat_title),
        RoutinesCollectionBehavior.All,
        context.getString(R.string.routines_child_index_empty_state_description),
        true,
        null,
        RoutinesCollectionChildCustomisation(
            importance = RoutinesCollectionEntityImportance.Default,
            noRoutinesSubtitle = null,
            contextFreeDisplay = null,
        ),
        null,
    )

/**
 * processLifecycleObservable supplies app-level lifecycle events used to refresh on return to the
 * foreground; context is used only to build the strings of the compatibility "All" collection.
 */
class RoutinesCollectionManagementServiceImpl(
    override val centreDescriptor: CentreDescriptor,
    private val api: Api,
    private val database: Database,
    private val backgroundScheduler: Scheduler,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val context: Context
) : FeatureScopedService(), RoutinesCollectionManagementService {
    // Holds the CompositeDisposable of the current mode; a non-null value tells the permissions
    // subscriber that a mode is running and must be cleaned up before another starts.
    private var innerDisposable: Disposable? = null

    // 30 minutes is 1800 seconds; this value is subtracted from a request's time to get the
    // staleness threshold.
    private val routinesConfigTTL: Long = 30.minutes.inWholeSeconds
    // The epoch means "never refreshed": any staleness check sees it as at or before the
    // threshold, so the next check refreshes.
    private var timeOfLastRefresh: Date = Date(0L)

    // All mode setup happens inside the permissions subscription, so nothing is fetched or
    // published until the first permissions emission arrives.
    override fun onStart() {
        // A missing permissions row falls back to default permissions, so the ability check still
        // yields a boolean; distinctUntilChanged means only a real flip of that boolean rebuilds
        // the pipelines, not every write to the row.
        database.centreQueries
            .permissions(centreDescriptor.id)
            .asObservable(backgroundScheduler)
            .mapToOptional()
            .map { CentreRoutinesAbilities(it.unwrap()?.permissions ?: CentrePermissions.default) }
            .map {
                it.can(CentreRoutinesAbilities.Ability.UseCollections)
            }
            .distinctUntilChanged()
            .subscribe { useCollections ->
                synchronized(this) {
                    // The service might have been stopped by the time the DB callback happens, so we
                    // check for that here to avoid a race.
                    if (this.isStopped) return@synchronized
                    // If we're already have a disposable, a permission change has happened and we need to clean up
                    innerDisposable?.let {
                        // Disposing first stops the old mode's database mirrors and fetches, so
                        // they cannot write into the relays after the resets below.
                        it.dispose()
                        errorRelay.accept(Optional.empty())
                        collectionsRelay.accept(ServiceValues.empty())
                        mappingsRelay.accept(listOf())
                        // Resetting to the epoch makes the first staleness check in the new mode
                        // trigger a fetch.
                        timeOfLastRefresh = Date(0L)
                    }

                    // Example: permissions that grant UseCollections give true and the
                    // fetch-and-mirror mode; losing it later emits false, the old composite is
                    // disposed, and only the synthetic collection is published.
                    val disposable = if (useCollections) {
                        CompositeDisposable().also { disposables ->
                            startWithCollections(disposables)
                        }
                    } else {
                        CompositeDisposable().also { disposables ->
                            // If the user does not have permission to use collections, we will
                            // emulate the all collection instead
                            startWithBackwardsCompat(disposables)
                        }
                    }
                    disposable.autoDispose(this)
                    // Stored so the next permission flip can dispose it.
                    innerDisposable = disposable
                }
            }
            .autoDispose(this)
    }

    // Wires four streams into the given composite, then requests the first fetch; disposing the
    // composite stops all of them together.
    private fun startWithCollections(disposables: CompositeDisposable) {
        // 1. A collection refresh will happen by itself when the user transitions from background to foreground,
        //    though only if the last refresh was more than `routinesConfigTTL` seconds ago.
        processLifecycleObservable
            .filter { it == Lifecycle.Event.ON_START }
            .subscribe {
                // Goes through the staleness relay rather than refresh(), so returning to the
                // foreground within 30 minutes of the last successful fetch does nothing.
                refreshIfStale()
            }
            .disposedBy(disposables)

        // 2. The consumer of this service has explicitly triggered a refresh
        //    Requests are dropped while activityIndicator isn't idle
        refreshRequestRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // The response is only written to the database, and the table mirrors below carry
                // it to the relays; nothing reaches consumers from here directly. The subscriber
                // stamps timeOfLastRefresh for each result that arrives.
                api
                    .centres
                    .routinesCollectionConfiguration(centreDescriptor.id)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .map { response ->
                        database.transaction {
                            // 1. Clean up collections and mappings being tracked by this service
                            database.routineCollectionQueries.prepareForFirstPage(centreDescriptor.id)
                            // All writes run in one transaction, so query observers are notified
                            // once after the clear and re-insert, instead of seeing an empty table
                            // in between.
                            database.routineCollectionMappingQueries.prepareForFirstPage(centreDescriptor.id)
                            // 2. Insert fresh collections and mappings
                            response.collections?.forEachIndexed { index, c ->
                                database.routineCollectionQueries.upsert(
                                    RoutineCollection(
                                        id = c.id,
                                        centre_id = centreDescriptor.id,
                                        title = c.title,
                                        behavior = c.behavior,
                                        empty_collection_message = c.emptyCollectionMessage,
                                        visible = c.visible,
                                        centre_tab_grouped_by_active_classroom = c.centreTabGroupedByActiveClassroom,
                                        child_customisation = c.childCustomisation,
                                        insertion_index = index.toLong(),
                                    )
                                )
                            }
                            // A null list from the server is skipped, leaving that table as the
                            // prepare and trim calls leave it; the index keeps the server's
                            // ordering for both collections and mappings.
                            response.routineMapping?.forEachIndexed { index, m ->
                                database.routineCollectionMappingQueries.insert(
                                    RoutineCollectionMapping(
                                        centreDescriptor.id,
                                        m.matching,
                                        m.operations,
                                        index.toLong()
                                    )
                                )
                            }
                            // 3. Clean up stale data in all tables related to this service
                            database.routineCollectionQueries.trim()
                        }
                    }
                    .retryOnNetworkError()
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { timeOfLastRefresh = Date() }
            .disposedBy(disposables)

        // Mirrors the collections table into collectionsRelay; asObservable re-runs the query on
        // each table change, including the writes made by a fetch.
        database.routineCollectionQueries
            .all(centreDescriptor.id)
            .asObservable(backgroundScheduler)
            .concatMap { query ->
                // Each query emission is adapted on its own, so a decode failure turns into an
                // empty list for that emission only and later DB updates still reach the relay.
                Observable.just(query)
                    .mapToListAdapted<All, RoutineCollection>()
                    .onErrorReturn {
                        Timber.e(it, "Json syntax exception on routine collection queries")
                        listOf()
                    }
            }
            .map { all -> ServiceValues(all, RoutineCollection::collectionDescriptor) }
            .subscribe(collectionsRelay)
            .disposedBy(disposables)

        // Mirrors the mappings table into mappingsRelay in the same way.
        database.routineCollectionMappingQueries
            .all(centreDescriptor.id)
            .asObservable(backgroundScheduler)
            .concatMap { query ->
                // Same handling as collections: a decode failure gives an empty list for that
                // emission only and the mapping stream stays alive.
                Observable.just(query)
                    .mapToListAdapted<renvaVia.data.routineCollectionMapping.All, RoutineCollectionMapping>()
                    .onErrorReturn {
                        Timber.e(it, "Json syntax exception on routine collection mapping queries")
                        listOf()
                    }
            }
            .subscribe(mappingsRelay)
            .disposedBy(disposables)

        // 3. A screen or service has asked us to refresh if the last refresh was more than `routinesConfigTTL` ago.
        refreshIfStaleRequestRelay
            .subscribe {
                // Example: a request stamped 12:00:00 gives a threshold of 11:30:00; a last
                // refresh at 11:29 or at the epoch triggers refresh(), while one at 11:45 does
                // not.
                val intervalAgo = DateTime(it).minusSeconds(routinesConfigTTL.toInt())
                val refreshThreshold = intervalAgo.toDate().time
                // Refresh when the last refresh happened at or before the threshold
                if (timeOfLastRefresh.time <= refreshThreshold) {
                    refresh()
                }
            }
            .disposedBy(disposables)

        // The backwards compat path doesn't fetch, so only this path refreshes
        refresh()
    }

    // Publishes one synthetic collection and subscribes to nothing, so mappings stay empty and
    // refresh requests reach no subscriber and are dropped.
    private fun startWithBackwardsCompat(disposables: CompositeDisposable) {
        collectionsRelay.accept(
            ServiceValues(
                listOf(
                    facadeAllCollection(
                        centreDescriptor,
                        context
                    )
                ),
                RoutineCollection::collectionDescriptor
            )
        )
    }

    // Resets every relay and the refresh time, so a later start begins from an empty,
    // never-refreshed state.
    override fun onStop() {
        innerDisposable = null
        timeOfLastRefresh = Date(0L)
        errorRelay.accept(Optional.empty())
        collectionsRelay.accept(ServiceValues.empty())
        mappingsRelay.accept(listOf())
    }

    // Shared by the fetch pipeline, which marks a fetch as running, by the request filter that
    // drops requests during a fetch, and by workingObservable.
    private val activityIndicator = ActivityIndicator()
    // Cleared at the start of each refresh request, on a permission flip and on stop.
    private val errorRelay: BehaviorRelay<Optional<DataError>> =
        BehaviorRelay.createDefault(Optional.empty())
    // Written by both modes; keyed by collection descriptor so collectionDisplayObservable can
    // look up a single collection.
    private val collectionsRelay: BehaviorRelay<ServiceValues<CentreCollectionDescriptor, RoutineCollection>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    private val mappingsRelay: BehaviorRelay<List<RoutineCollectionMapping>> =
        BehaviorRelay.createDefault(listOf())

    // A publish relay holds no value, so a request made while no mode subscribes to it is lost;
    // for that reason startWithCollections calls refresh() only after wiring its subscribers.
    private val refreshRequestRelay = PublishRelay.create<Unit>()
    // Carries the time the request was made; staleness is measured against that time, not the time
    // it is handled.
    private val refreshIfStaleRequestRelay = PublishRelay.create<Date>()

    override fun refresh() {
        refreshRequestRelay.accept(Unit)
    }

    fun refreshIfStale() {
        refreshIfStaleRequestRelay.accept(Date())
    }

    override val workingObservable: Observable<Boolean> =
        activityIndicator.asObservable()

    override val errorObservable: Observable<Optional<DataError>> =
        errorRelay

    // replayingShare shares one upstream subscription among consumers and replays the latest list
    // to new ones; distinctUntilChanged hides an equal list, for example from a fetch that returns
    // the same data.
    override val collectionsObservable: Observable<List<RoutineCollection>> =
        collectionsRelay
            .map { all -> all.previews() }
            .distinctUntilChanged()
            .replayingShare()

    // Each raw row is wrapped in ConcreteRoutineCollectionMapping to expose it as a preview.
    override val collectionMappingsObservable: Observable<List<CollectionMappingPreview>> =
        mappingsRelay
            .map<List<CollectionMappingPreview>> { all -> all.map { ConcreteRoutineCollectionMapping(it) } }
            .replayingShareForever(this)

    // Builds a new chain on each call. A descriptor absent from the current values gives an empty
    // Optional, for example after a mode switch removes that collection, and the stream emits
    // again if the collection comes back.
    override fun collectionDisplayObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionDisplayPreview>> {
        return collectionsRelay
            .map {
                it.map[descriptor]?.let(::RoutineCollectionPreview).toOptional<CollectionDisplayPreview>()
            }
            .distinctUntilChanged()
            .replayingShare()
    }
}
