/*
 * Keeps the live routines state for one centre: a children map loaded from the database, one
 * collection state preview per configured collection, and a routines information service replaced
 * each time the tracked centre day changes. onStart wires the subscriptions that feed
 * childrenRelay, routinesInformationServiceRelay and collectionsRelay. The public observables are
 * projections of those relays and of the two configuration services, so most of them fill only
 * after onStart. A keep-alive count, changed under synchronized(this), decides whether the current
 * service and each replacement carry one connection keep-alive. onStop releases that hold, stops
 * the service and clears the children and service relays.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.api.entity.CollectionChildContextFreeDisplay
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.Database
import renlabex.data.api.entity.attendanceDay
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.replayingShareForever
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ChildClassroomPreview
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.collectionDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview
import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff

/**
 * Builds a new ConcreteCollectionActorContextFreeDisplayModifier around the display on every call.
 */
fun CollectionChildContextFreeDisplay.getConcreteDisplayModifier() = ConcreteCollectionActorContextFreeDisplayModifier(this)

class CentreCollectionStateServiceImpl(
    override val centreDescriptor: CentreDescriptor,
    private val sessionId: String,
    private val api: Api,
    private val database: Database,
    centreDayObservable: Observable<Date>,
    timeZoneObservable: Observable<TimeZone>,
    private val presentChildrenObservable: Observable<Set<ChildDescriptor>>,
    private val routinesEventSaveService: RoutinesEventSaveService,
    routinesConfigurationService: RoutinesConfigurationManagementService,
    private val collectionsConfigurationService: RoutinesCollectionManagementService,
    private val routinesInformationServiceFactory: CentreRoutinesInformationService.Factory,
    internal val backgroundScheduler: Scheduler
) : FeatureScopedService(), CentreCollectionStateService {

    // Number of keep-alive holds taken by callers of this service; the inner information service
    // only ever carries one hold from here, however high this goes.
    private var keepAliveCount: Int = 0
    // Starts as an empty ServiceValues, so child lookups made before the database query emits
    // produce nothing instead of failing.
    private val childrenRelay: BehaviorRelay<ServiceValues<ChildDescriptor, ChildClassroomPreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    private val collectionsRelay: BehaviorRelay<ServiceValues<CentreCollectionDescriptor, ConcreteCollectionStatePreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    // Empty before the first centre day arrives and after onStop; the switchMaps below fall back
    // to defaults while it is empty.
    internal val routinesInformationServiceRelay: BehaviorRelay<Optional<CentreRoutinesInformationService>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val requestRefreshRelay: PublishRelay<Unit> = PublishRelay.create()

    // Follows the error stream of whichever information service is current. switchMap drops the
    // old service's stream when the day changes, and no service means no error.
    override val errorObservable: Observable<Optional<DataError>> =
        routinesInformationServiceRelay.switchMap { routinesService ->
            routinesService.unwrap()?.errorObservable ?: Observable.just(Optional.empty<DataError>())
        }.replayingShare()

    override val workingObservable: Observable<Boolean> =
        routinesInformationServiceRelay.switchMap { routinesService ->
            routinesService.unwrap()?.workingObservable ?: Observable.just(false)
        }.distinctUntilChanged().replayingShare()

    // A configuration error wins over a collections error when both are present. Nothing is
    // emitted until both services have emitted once, as combineLatest needs a value from each.
    override val configurationErrorObservable: Observable<Optional<DataError>> =
        Observable.combineLatest(
            routinesConfigurationService.errorObservable,
            collectionsConfigurationService.errorObservable
        ) { configError, collectionsError ->
            if (configError.isPresent) {
                configError
            } else {
                collectionsError
            }
        }.replayingShare()

    // True while either service works; e.g. (true, false) followed by (true, true) yields a single
    // true after distinctUntilChanged.
    override val configurationWorkingObservable: Observable<Boolean> = Observable.combineLatest(
        routinesConfigurationService.workingObservable,
        collectionsConfigurationService.workingObservable
    ) { configWorking, collectionsWorking ->
        configWorking || collectionsWorking
    }.distinctUntilChanged().replayingShare()

    // Not shared, so each subscriber subscribes to both inputs on its own.
    override val trackingCentreDayObservable: Observable<Pair<Date, TimeZone>> =
        Observable.combineLatest(centreDayObservable, timeZoneObservable) { centreDay, centreTimeZone ->
            centreDay to centreTimeZone
        }

    // Refresh time of the current information service, or empty while there is none.
    override val lastSuccessfulRefreshObservable: Observable<Optional<Date>> =
        routinesInformationServiceRelay.switchMap {
            it.unwrap()?.timeOfLastRefreshObservable ?: Observable.just(Optional.empty())
        }.distinctUntilChanged()

    // Descriptors of all built collection states, emitted only when the list itself changes.
    private val collectionsObservable: Observable<List<CentreCollectionDescriptor>> =
        collectionsRelay.map { it.descriptors() }.distinctUntilChanged()

    // Keeps the built collections whose descriptor is in the configuration service's current set,
    // in collectionsRelay order; e.g. states [A, B, C] with configured {C, A} give [A, C].
    override val visibleCollectionsObservable: Observable<List<CentreCollectionDescriptor>> =
        Observable.combineLatest(collectionsConfigurationService.collectionsObservable.map {
            it.map { collection -> collection.collectionDescriptor }.toSet()
        }.distinctUntilChanged(), collectionsObservable) { visibleServiceIds, collections ->
            collections.filter { visibleServiceIds.contains(it) }
        }.distinctUntilChanged().replayingShareForever(this)

    // Counts every built collection state, including ones not currently visible.
    override val itemCountObservable: Observable<Int> = collectionsRelay.map { it.count() }.distinctUntilChanged()

    override val routinesInformationServiceObservable: Observable<Optional<CentreRoutinesInformationService>> =
        routinesInformationServiceRelay

    // Children whose regular attendance days include the tracked day. The day name from
    // attendanceDay is snake-cased and wrapped in % wildcards for a LIKE match against the stored
    // days. The query re-runs for each day and time-zone pair, and switchMap drops the previous
    // one.
    internal val regularDaysChildrenObservable: Observable<Set<ChildDescriptor>> =
        Observable.combineLatest(centreDayObservable, timeZoneObservable) { centreDay, centreTimeZone ->
            centreDay to centreTimeZone
        }
            .switchMap { (centreDay, centreTimeZone) ->
                database.centreChildQueries.idsAtCentreOnDay(
                    centre_id = centreDescriptor.id,
                    day_like = "%${centreDay.attendanceDay(centreTimeZone).name.camelToSnakeCase()}%"
                ).asObservable(backgroundScheduler)
                    // child ids are adapted into child descriptors
                    .mapToListAdapted<String, ChildDescriptor>()
                    .map { childrenList ->
                        childrenList.toSet()
                    }
            }
            .distinctUntilChanged()
            .replayingShare()

    // True when at least one child regularly attends on the tracked day. It is handed to every
    // collection preview and every classroom-filtered preview.
    private val hasChildrenWithRegularDaysObservable: Observable<Boolean> =
        regularDaysChildrenObservable.map { it.isNotEmpty() }
            .distinctUntilChanged()
            .replayingShare()

    /**
     * The count holds every caller's keep-alive and never goes below 0; the current routines
     * information service is started or stopped when it crosses between zero and non-zero.
     */
    private fun setKeepAliveCount(value: Int) {
        // Acts only on a transition. A rise from 0 starts the current service and takes one
        // keep-alive on it. A drop back to 0 releases that hold and stops it. A move such as 1 to
        // 2, or a decrement while already at 0, does not touch the service.
        val isStartingKeepingAlive = keepAliveCount == 0 && value > 0
        val isStoppingKeepingAlive = keepAliveCount > 0 && value <= 0
        keepAliveCount = maxOf(value, 0)

        if (isStartingKeepingAlive || isStoppingKeepingAlive) {
            // The relay is created with Optional.empty(), so it always has a value. With no
            // current service, the start or stop is skipped; the next service installed in onStart
            // reads keepAliveCount itself.
            val routinesInformationService = routinesInformationServiceRelay.value!!.unwrap()

            if (isStartingKeepingAlive) {
                routinesInformationService?.start()
                routinesInformationService?.incrementKeepConnectionAliveCounter()
            } else {
                routinesInformationService?.decrementKeepConnectionAliveCounter()
                routinesInformationService?.stop()
            }
        }
    }

    /**
     * We iterate here over all of the collections and create trackers of the internal
     * state, providing them with an observable of children and the collection states.
     */
    override fun onStart() {
        // Loads every child at the centre with their room, maps the rows into the ServiceValues
        // the relay holds, and republishes on each database change until this service is disposed.
        childrenRelay.apply {
            database.childQueries.allChildrenWithRoom(id = centreDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToList()
                .map(ChildClassroomPreviewMapper(this@CentreCollectionStateServiceImpl))
                .subscribe { this.accept(it) }
                .autoDispose(this@CentreCollectionStateServiceImpl)
        }

        // A new information service is built only for a new centre day. A time-zone change alone
        // does not build one, because only the date half of the pair reaches distinctUntilChanged.
        trackingCentreDayObservable
            .map { it.first }
            .distinctUntilChanged()
            .map { centreDay ->
                routinesInformationServiceFactory.get(
                    sessionId, api, database, routinesEventSaveService, centreDescriptor, centreDay
                )
            }
            .subscribe { servicePreview ->
                synchronized(this) {
                    // A day that arrives after this service has stopped is ignored, so no new
                    // inner service is started then.
                    if (isStopped.not()) {
                        val service = routinesInformationServiceRelay.value!!.unwrap()
                        // The single hold moves from the old service to the new one; e.g. with
                        // keepAliveCount 2 the old one gets one decrement and stop, the new one
                        // start and one increment.
                        if (keepAliveCount > 0) {
                            service?.decrementKeepConnectionAliveCounter()
                            service?.stop()
                            servicePreview.start()
                            servicePreview.incrementKeepConnectionAliveCounter()
                        } else {
                            service?.stop()
                            servicePreview.start()
                        }
                        // Published only after the start calls above, so observers switching to
                        // the new service see it after it was started.
                        routinesInformationServiceRelay.accept(servicePreview.toOptional())
                    }
                }
            }
            .autoDispose(this)

        val collectionMappingsObservable = collectionsConfigurationService.collectionMappingsObservable
        val collectionsObservable = collectionsConfigurationService.collectionsObservable
        // Child set re-emitted only when membership changes, so preview-only changes to children
        // do not recompute collection states.
        val centreChildrenSetObservable = childrenRelay
            .map { it.descriptors().toSet() }
            .distinctUntilChanged()
            .replayingShare()
        // collectionStatesObservable turns collections, mappings and the current child set into
        // collection states. Collection and mapping changes are handled on backgroundScheduler,
        // and each change re-subscribes to the child set.
        val collectionStatesObservable = Observable.combineLatest(
            collectionsObservable.distinctUntilChanged(),
            collectionMappingsObservable,
            CollectionStatesPairer
        )
            .observeOn(backgroundScheduler)
            .switchMap(CentreCollectionStatesFunction(centreChildrenSetObservable, this))
            .replayingShare()
        // scanDiff and applyDiffToList turn changes in the configured collections, keyed by
        // collectionDescriptor, into a list of ConcreteCollectionStatePreview. All of these share
        // the same children, presence, regular-day and collection-state streams. The list is then
        // mapped into the ServiceValues pushed to collectionsRelay.
        collectionsConfigurationService.collectionsObservable
            .scanDiff { it.collectionDescriptor }
            .applyDiffToList { collection ->
                ConcreteCollectionStatePreview(
                    collection.collectionDescriptor,
                    collectionsConfigurationService.collectionsObservable,
                    childrenRelay,
                    presentChildrenObservable,
                    hasChildrenWithRegularDaysObservable,
                    collectionStatesObservable
                )
            }
            .map(ConcreteCollectionValuesMapper)
            .subscribe(collectionsRelay)
            .autoDispose(this)
    }

    override fun onStop() {
        val service = routinesInformationServiceRelay.value!!.unwrap()

        // Only a positive count means this service placed a hold on the inner service, so the
        // release matches the earlier increment.
        if (keepAliveCount > 0) {
            service?.decrementKeepConnectionAliveCounter()
        }

        service?.stop()
        // onStop has already released and stopped the service above, so the count is reset
        // directly and the next start begins from zero.
        keepAliveCount = 0
        // Clearing children and the current service makes child previews stop emitting, and lets
        // the service-derived observables fall back to their defaults.
        childrenRelay.accept(ServiceValues.empty())
        routinesInformationServiceRelay.accept(Optional.empty())
    }

    // Locked, so two concurrent increments from 0 cannot both see a 0 to 1 transition and start
    // the inner service twice.
    override fun incrementKeepConnectionAliveCounter() = synchronized(this) {
        setKeepAliveCount(keepAliveCount + 1)
    }

    override fun decrementKeepConnectionAliveCounter() = synchronized(this) {
        setKeepAliveCount(keepAliveCount - 1)
    }

    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }

    override fun collectionStateObservable(collection: CentreCollectionDescriptor, classroom: ClassroomDescriptor): Observable<CollectionStatePreview> {
        // An all-default classroom needs no filtering, so the centre-wide collection preview is used directly
        if (classroom.isAllDefault) {
            // The cast widens the map value so toOptional yields Optional<CollectionStatePreview>,
            // matching the return type.
            return collectionsRelay
                .map { (it.map[collection] as CollectionStatePreview?).toOptional() }
                .filterNull()
        }
        // For any other classroom, each emission of collectionsRelay that holds the collection
        // builds a new filtered preview. That preview opens its own database queries, each shared
        // within that preview through replayingShare.
        return collectionsRelay
            .map { it.map[collection].toOptional() }
            .filterNull()
            .map { collectionPreview ->
                val centreChildren = database.centreChildQueries
                    .childrenInCentre(centre_id = classroom.centreId)
                    .asObservable(backgroundScheduler)
                    .mapToList()
                    .map { centreChildrenList -> centreChildrenList.map { ChildDescriptor(it.id) } }
                    .replayingShare()
                // Ids of children assigned to the classroom, adapted into descriptors.
                val regularDaysClassroomChildren = database.classroomChildQueries
                    .childrenIdsInRoom(classroom_id = classroom.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<String, ChildDescriptor>()
                    .replayingShare()
                ConcreteClassroomFilteredCollectionPreview(
                    collectionPreview = collectionPreview,
                    presentChildrenObservable = presentChildrenObservable,
                    hasChildrenWithRegularDaysObservable =  hasChildrenWithRegularDaysObservable,
                    classroomDescriptor = classroom,
                    centreChildrenObservable = centreChildren,
                    classroomChildrenObservable = regularDaysClassroomChildren
                )
            }
    }

    // Emits the child's preview each time childrenRelay holds that child, and nothing while it is
    // absent, such as after onStop. Each call builds a new shared stream.
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<ChildPreview> {
        return childrenRelay
            .map { it.map[descriptor].toOptional<ChildPreview>() }
            .filterNull()
            .replayingShare()
    }
}
