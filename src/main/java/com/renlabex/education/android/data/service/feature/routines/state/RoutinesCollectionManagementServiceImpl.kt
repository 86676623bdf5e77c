/*
 * Keeps a per-centre list of routine collections and collection mappings in behaviour relays. It
 * switches between two modes depending on whether the centre's stored permissions grant the
 * UseCollections ability. In collections mode it fetches the configuration from the API, writes it
 * to the local database in one transaction, and feeds the relays from database queries, so the
 * relays follow the stored rows rather than the API response. Refreshes are requested through
 * publish relays, and on process start they are gated by a 30-minute staleness check. Without the
 * ability, only a client-side "all" collection is published. All public observables are derived
 * from the relays.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import android.content.Context
import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.api.entity.RoutinesCollectionChildCustomisation
import com.renlabex.common.android.data.api.entity.RoutinesCollectionEntityImportance
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.R
import renvaVia.data.RoutineCollection
import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionDisplayPreview
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview
import com.renlabex.education.android.data.service.feature.routines.entity.ConcreteRoutineCollectionMapping
import com.renlabex.education.android.data.service.feature.routines.entity.collectionDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import org.joda.time.DateTime
import renvaVia.data.RoutineCollectionMapping
import renvaVia.data.routineCollection.All
import renvaVia.data.routineCollectionMapping.All as MappingAll
import timber.log.Timber

// Client-side "all" collection for the given centre.
fun facadeAllCollection(centreDescriptor: CentreDescriptor, context: Context): RoutineCollection =
    RoutineCollection(
        id = "<android>_all",
        centre_id = centreDescriptor.id,
        title = context.getString(R.string.data_collections_all_compat_title),
        behavior = RoutinesCollectionBehavior.All,
        empty_collection_message = context.getString(R.string.routines_child_index_empty_state_description),
        visible = true,
        centre_tab_grouped_by_active_classroom = null,
        child_customisation =
            RoutinesCollectionChildCustomisation(
                entity_importance = RoutinesCollectionEntityImportance.Default,
                set_status_filter = null,
                set_type_filter = null,
            ),
        client_extras = null,
    )

/**
 * onStart builds every subscription from the centre's permission stream. onStop returns the relays
 * and the refresh time to their initial values.
 */
class RoutinesCollectionManagementServiceImpl(
    override val centreDescriptor: CentreDescriptor,
    private val api: Api,
    val database: Database,
    private val backgroundScheduler: Scheduler,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val context: Context,
) : FeatureScopedService(),
    RoutinesCollectionManagementService {

    // Holds the subscriptions of the active mode. It is replaced whenever the UseCollections
    // ability changes, and it is null before the first switch and after onStop.
    private var innerDisposable: Disposable? = null
    // Staleness window in seconds: 30 * 60 = 1800, or 30 minutes.
    private val routinesConfigTTL: Long = 30L * 60L
    // The epoch time marks "never refreshed", so a stale check made with a current clock triggers
    // a refresh.
    private var timeOfLastRefresh: Date = Date(0)

    // Tracks in-flight API fetches. It drives workingObservable and gates new refresh requests.
    private val activityIndicator: ActivityIndicator = ActivityIndicator()
    // These relays start with empty values, so new subscribers receive one immediately. They are
    // reset to the same values on mode switches and in onStop.
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    private val collectionsRelay: BehaviorRelay<ServiceValues<CentreCollectionDescriptor, RoutineCollection>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    private val mappingsRelay: BehaviorRelay<List<RoutineCollectionMapping>> =
        BehaviorRelay.createDefault(listOf())

    // Publish relays do not buffer. A request accepted before its subscriber exists is dropped,
    // and in backwards-compat mode nothing subscribes at all.
    private val refreshRequestRelay: PublishRelay<Unit> = PublishRelay.create()
    private val refreshIfStaleRequestRelay: PublishRelay<Date> = PublishRelay.create()

    override fun onStart() {
        autoDispose(
            database.centreQueries.permissions(centreDescriptor.id)
                .toObservable(backgroundScheduler)
                .mapToOptional()
                .map { it.unwrap()?.permissions ?: CentrePermissions.default }
                .map { CentreRoutinesAbilities(it) }
                .map { it.can(CentreRoutinesAbilities.Ability.UseCollections) }
                .distinctUntilChanged()
                .subscribe { willUseCollections ->
                    synchronized(this) {
                        // Permission emissions arrive from the background scheduler and may come
                        // after onStop. This check keeps a stopped service from starting a mode.
                        if (!isStopped()) {
                            // This runs only on a mode switch after an earlier start. The old
                            // mode's subscriptions are disposed and every relay is reset, so
                            // subscribers never see collections or errors from the other mode. The
                            // refresh time is cleared so the next stale check refetches.
                            innerDisposable?.apply {
                                dispose()
                                errorRelay.accept(Optional.empty())
                                collectionsRelay.accept(ServiceValues.empty())
                                mappingsRelay.accept(listOf())
                                timeOfLastRefresh = Date(0)
                            }
                            // True selects the API-backed collections mode. False publishes only
                            // the client-side all collection.
                            val disposables = if (willUseCollections) {
                                CompositeDisposable().apply { startWithCollections(this) }
                            } else {
                                CompositeDisposable().apply { startWithBackwardsCompat(this) }
                            }
                            // The set is registered with the service for disposal and kept so the
                            // next switch can dispose it first.
                            autoDispose(disposables, this)
                            innerDisposable = disposables
                        }
                    }
                },
            this,
        )
    }

    private fun startWithCollections(disposables: CompositeDisposable) {
        // Whenever the process returns to the foreground, a refresh is requested, but only if the
        // last one is older than the TTL.
        processLifecycleObservable
            .filter { it === Lifecycle.Event.ON_START }
            .subscribe { refreshIfStale() }
            .disposedBy(disposables)

        // A request clears the last error and starts a fetch. switchMap drops any earlier fetch
        // once a newer request gets through. subscribe stamps timeOfLastRefresh for each value
        // that reaches it.
        refreshRequestRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // The request runs, and its result is processed, on the background scheduler,
                // which keeps the database writes below off the caller's thread.
                api.centres.routinesCollectionConfiguration(centreDescriptor.id)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .map {

                        // Clearing, writing and trimming both tables happen in one transaction.
                        // The all() queries observed below are notified after it ends, so they see
                        // the finished configuration rather than partial states.
                        database.transaction {
                            database.routineCollectionQueries.prepareForFirstPage(centreDescriptor.id)
                            database.routineCollectionMappingQueries.prepareForFirstPage(centreDescriptor.id)

                            // The list index is stored as the row's position, so the third
                            // collection gets 2. A null list writes no rows, but the preparation
                            // and trim still run.
                            it.collections?.forEachIndexed { index, collection ->
                                database.routineCollectionQueries.upsert(
                                    RoutineCollection(
                                        collection.id,
                                        centreDescriptor.id,
                                        collection.title,
                                        collection.behavior,
                                        collection.emptyCollectionMessage,
                                        collection.visible,
                                        collection.centreTabGroupedByActiveClassroom,
                                        collection.childCustomisation,
                                        index.toLong(),
                                    )
                                )
                            }

                            // Mappings are inserted rather than upserted, with their index as
                            // position. A null list writes nothing.
                            it.routineMapping?.forEachIndexed { index, mapping ->
                                database.routineCollectionMappingQueries.insert(
                                    RoutineCollectionMapping(
                                        centreDescriptor.id,
                                        mapping.matching,
                                        mapping.operations,
                                        index.toLong(),
                                    )
                                )
                            }

                            database.routineCollectionQueries.trim()
                        }
                    }
                    .retryOnNetworkError()
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe { timeOfLastRefresh = Date() }
            .disposedBy(disposables)

        // Query rows are adapted into RoutineCollection values by matching constructor parameters
        database.routineCollectionQueries
            .all(centreDescriptor.id)
            .toObservable(backgroundScheduler)
            .concatMap { query ->
                Observable.just(query)
                    .mapToListAdapted<All, RoutineCollection>()
                    .onErrorReturn {
                        // Catching inside concatMap turns a failed adaptation into a logged empty
                        // list for that one emission. The outer query stream keeps running and
                        // picks up later database changes.
                        Timber.e(it, "Json syntax exception on routine collection queries")
                        listOf()
                    }
            }
            .map { ServiceValues(it, RoutineCollection::collectionDescriptor) }
            .subscribe(collectionsRelay)
            .disposedBy(disposables)

        // Mappings use the same pattern: each database change re-reads all of the centre's
        // mappings into mappingsRelay. Failed adaptations are logged and replaced by an empty
        // list.
        database.routineCollectionMappingQueries
            .all(centreDescriptor.id)
            .toObservable(backgroundScheduler)
            .concatMap { query ->
                Observable.just(query)
                    .mapToListAdapted<MappingAll, RoutineCollectionMapping>()
                    .onErrorReturn {
                        Timber.e(it, "Json syntax exception on routine collection mapping queries")
                        listOf()
                    }
            }
            .subscribe(mappingsRelay)
            .disposedBy(disposables)

        refreshIfStaleRequestRelay.subscribe {
            // The cut-off is the request time minus the TTL, in milliseconds. For a request at
            // 10:30:00 the cut-off is 10:00:00, so a refresh at exactly 10:00:00 counts as stale
            // and one at 10:00:01 does not.
            val timeToTest = DateTime(it).minusSeconds(routinesConfigTTL.toInt()).toDate().time
            if (timeOfLastRefresh.time <= timeToTest) {
                refresh()
            }
        }.disposedBy(disposables)

        // This fetches immediately on entering the mode. It comes after the refresh subscriber
        // above is created, because the publish relay would drop an earlier request.
        refresh()
    }

    // This mode makes no fetch and no query. It publishes one client-side all collection, keyed by
    // its descriptor like stored rows, and mappings keep the empty list from the reset.
    private fun startWithBackwardsCompat(disposables: CompositeDisposable) {
        collectionsRelay.accept(
            ServiceValues(
                listOf(facadeAllCollection(centreDescriptor, context)),
                RoutineCollection::collectionDescriptor,
            )
        )
    }

    // Returns the service to its initial state. Because innerDisposable is cleared, the first
    // permission emission after a restart skips the reset branch, and the epoch refresh time makes
    // the next stale check refetch.
    override fun onStop() {
        innerDisposable = null
        timeOfLastRefresh = Date(0)
        errorRelay.accept(Optional.empty())
        collectionsRelay.accept(ServiceValues.empty())
        mappingsRelay.accept(listOf())
    }

    // Both methods only push into relays, so in backwards-compat mode nothing listens and they
    // have no effect.
    override fun refresh() { refreshRequestRelay.accept(Unit) }
    fun refreshIfStale() { refreshIfStaleRequestRelay.accept(Date()) }

    // Reports true while a configuration fetch tracked by the activity indicator is running.
    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()

    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    // Projects the keyed values through previews() and drops consecutive equal lists. It shares
    // one upstream among subscribers and replays the latest list to new ones.
    override val collectionsObservable: Observable<List<RoutineCollection>> = collectionsRelay
        .map { it.previews() }
        .distinctUntilChanged()
        .replayingShare()

    // Each relay emission looks up one collection by descriptor and wraps it for display. An
    // absent descriptor, for example after a reset, gives an empty Optional, and every call builds
    // its own shared stream.
    override fun collectionDisplayObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionDisplayPreview>> {
        return collectionsRelay
            .map {
                it.map[descriptor]?.let { RoutineCollectionPreview(it) }.toOptional()
            }
            .distinctUntilChanged()
            .replayingShare()
    }

    // Every stored mapping is wrapped for callers. There is no distinctUntilChanged here, so each
    // relay emission, resets included, reaches subscribers.
    override val collectionMappingsObservable: Observable<List<CollectionMappingPreview>> = mappingsRelay
        .map { it.map { ConcreteRoutineCollectionMapping(it) } }
        .replayingShareForever(this)
}
