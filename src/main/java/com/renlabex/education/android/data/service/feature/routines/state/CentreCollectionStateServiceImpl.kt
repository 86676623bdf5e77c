/*
 * Tracks, for one centre, the routine collections, their per-child state and the routines service
 * for the current centre day. A new CentreRoutinesInformationService is built for each distinct
 * centre day and placed in a relay; its error, working and last-refresh streams are re-exposed
 * through that relay, so consumers follow whichever service is current. onStart feeds the children
 * query, the day-driven service swap and the collection preview list into relays, and onStop
 * releases and stops the current service and empties the children and service relays. Callers keep
 * the current service's connection open through a keep-alive counter guarded by
 * synchronized(this), which the day swap also reads to decide whether the new service inherits the
 * hold. The collection and child lookups read from the relays, so they emit nothing until onStart
 * has filled them.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.attendanceDay
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.camelToSnakeCase
import com.renlabex.common.android.utility.extension.mapToListAdapted
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview
import com.renlabex.education.android.data.service.feature.routines.entity.collectionDescriptor
import com.renlabex.education.android.data.service.story.index.ConcreteChildClassroomPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import renvaVia.data.RoutineCollection
import java.util.Date
import java.util.TimeZone

/**
 * Every database query built here runs on backgroundScheduler, and presentChildrenObservable is
 * handed unchanged to each collection preview and classroom wrapper.
 */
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
        private val backgroundScheduler: Scheduler
) : FeatureScopedService(), CentreCollectionStateService {
    /**
     * Number of outstanding caller holds, never below zero; the increment, the decrement and the
     * day-swap subscriber read and change it under synchronized(this).
     */
    private var keepAliveCount: Int = 0

    /**
     * Centre children with their classroom previews, keyed by ChildDescriptor; starts empty, is
     * filled by the onStart query and emptied again in onStop.
     */
    private val childrenRelay = BehaviorRelay
            .createDefault<ServiceValues<ChildDescriptor, ConcreteChildClassroomPreview>>(ServiceValues
                    .empty())
    /**
     * Collection state previews keyed by descriptor, built in onStart from the configuration
     * service's collections; empty until that service emits.
     */
    private val collectionsRelay = BehaviorRelay
            .createDefault<ServiceValues<CentreCollectionDescriptor, ConcreteCollectionStatePreview>>(ServiceValues
                    .empty())
    /**
     * The service for the current centre day, or empty before the first day arrives and after
     * onStop; the switchMaps in init follow whatever it holds.
     */
    private val routinesInformationServiceRelay = BehaviorRelay
            .createDefault<Optional<CentreRoutinesInformationService>>(Optional.empty())
    private val requestRefreshRelay = PublishRelay.create<Unit>()

    override val trackingCentreDayObservable: Observable<Pair<Date, TimeZone>>
    override val itemCountObservable: Observable<Int>
    override val routinesInformationServiceObservable: Observable<Optional<CentreRoutinesInformationService>>

    override val lastSuccessfulRefreshObservable: Observable<Optional<Date>>
    override val errorObservable: Observable<Optional<DataError>>
    override val workingObservable: Observable<Boolean>
    override val configurationWorkingObservable: Observable<Boolean>
    override val configurationErrorObservable: Observable<Optional<DataError>>
    override val visibleCollectionsObservable: Observable<List<CentreCollectionDescriptor>>
    private val collectionsObservable: Observable<List<CentreCollectionDescriptor>>
    private val regularDaysChildrenObservable: Observable<Set<ChildDescriptor>>
    private val hasChildrenWithRegularDaysObservable: Observable<Boolean>

    // Only a change between zero and non-zero starts or stops the current routines service.
    private fun setKeepAliveCount(value: Int) {
        // keepAliveCount counts the callers' holds: the running service gets one keep-alive hold no
        // matter how many callers incremented, and a decrement while already zero changes nothing.
        val shouldStart = keepAliveCount == 0 && value > 0
        // For example, a count of 1 decremented to 0 stops the service, while 2 to 1 only records
        // the new count.
        val shouldStop = keepAliveCount > 0 && value <= 0
        keepAliveCount = maxOf(value, 0)

        // Runs only when the count crosses between zero and non-zero.
        if (shouldStart || shouldStop) {

            // The relay was created with a default, so value!! cannot throw; with no service yet,
            // only the count changes, and the next day swap in onStart gives the new service its
            // hold.
            routinesInformationServiceRelay.value!!.unwrap()?.let {
                if (shouldStop) {
                    it.decrementKeepConnectionAliveCounter()
                    it.stop()
                } else {
                    // The service is started before it takes its hold, mirroring the stop branch,
                    // which releases the hold before stopping.
                    it.start()
                    it.incrementKeepConnectionAliveCounter()
                }
            }
        }
    }

    init {

        // switchMap drops the previous service's errors when the service is swapped; with no
        // service nothing new arrives, and replayingShare hands its last cached value to new
        // subscribers.
        errorObservable = routinesInformationServiceRelay
                .switchMap {
                    it.unwrap()?.errorObservable ?: Observable.never<Optional<DataError>>()
                }
                .replayingShare()

        workingObservable = routinesInformationServiceRelay
                .switchMap {
                    // With no service this reports false, so working does not stay true after
                    // onStop clears the relay.
                    it.unwrap()?.workingObservable ?: Observable.just(false)
                }
                .distinctUntilChanged()
                .replayingShare()

        // The routines error wins when both are present; otherwise the collections value passes
        // through, which is empty when neither has an error. Nothing is emitted until both sources
        // have emitted once.
        val combinedServiceConfigurationErrorObservable: Observable<Optional<DataError>> = Observable
                .combineLatest<Optional<DataError>,
                        Optional<DataError>,
                        Optional<DataError>>(
                        routinesConfigurationService.errorObservable,
                        collectionsConfigurationService.errorObservable,
                        BiFunction { routinesError, collectionsError ->
                            if (routinesError.isPresent()) {
                                routinesError
                            } else {
                                collectionsError
                            }
                        }
                )
                .replayingShare()

        configurationErrorObservable = combinedServiceConfigurationErrorObservable

        // True while either configuration service is loading; distinctUntilChanged drops repeated
        // values from the two sources.
        configurationWorkingObservable = Observable
                .combineLatest<Boolean, Boolean, Boolean>(
                        routinesConfigurationService.workingObservable,
                        collectionsConfigurationService.workingObservable,
                        BiFunction { routinesLoading, collectionsLoading ->
                            routinesLoading || collectionsLoading
                        }
                )
                .distinctUntilChanged()
                .replayingShare()

        // Emits once both the day and the time zone have emitted, then again on either change; it
        // is not shared, so each subscriber subscribes to both sources.
        trackingCentreDayObservable = Observable.combineLatest(centreDayObservable,
                timeZoneObservable, BiFunction { centreDay: Date, timeZone: TimeZone ->
            centreDay to timeZone
        })

        regularDaysChildrenObservable = trackingCentreDayObservable
                .switchMap { (centreDay, timeZone) ->

                    val todaysAttendanceDayName = camelToSnakeCase(centreDay.attendanceDay(timeZone).name)
                    // The day name is wrapped in % wildcards, a pattern form that lets the query
                    // match it anywhere in the stored value; switchMap drops the previous day's
                    // query when the day or time zone changes.
                    database.centreChildQueries.idsAtCentreOnDay(centreDescriptor.id,
                            "%$todaysAttendanceDayName%")
                            .toObservable(backgroundScheduler)
                            .mapToListAdapted<String, ChildDescriptor>()
                            .map { it.toSet() }
                }
                .distinctUntilChanged()
                .replayingShare()

        // True when at least one child is scheduled at the centre on the current attendance day.
        hasChildrenWithRegularDaysObservable = regularDaysChildrenObservable
                .map { it.isNotEmpty() }
                .distinctUntilChanged()
                .replayingShare()

        // lastSuccessfulRefresh is read once, when the relay emits a service, and is not re-read
        // while that service stays current.
        lastSuccessfulRefreshObservable = routinesInformationServiceRelay
                .map {
                    it.unwrap()?.lastSuccessfulRefresh.toOptional()
                }
                .distinctUntilChanged()

        collectionsObservable = collectionsRelay
                .map { it.items }
                .distinctUntilChanged()

        // Collection ids in the configuration service's order, used below only for membership.
        val routinesConfigurationCollectionIdsObservable = collectionsConfigurationService
                .collectionsObservable
                .map { it.map { it.collectionId } }
                .distinctUntilChanged()

        // Keeps the state collections whose id appears in the configuration list, in
        // collectionsObservable's order; e.g. ids [2, 5] with collections 1, 2, 3 keep only
        // collection 2.
        visibleCollectionsObservable = Observable
                .combineLatest(
                        routinesConfigurationCollectionIdsObservable, collectionsObservable,
                        BiFunction<List<Int>, List<CentreCollectionDescriptor>,
                                List<CentreCollectionDescriptor>>
                        { collectionIds, collections ->
                            collections.filter {
                                collectionIds.contains(it.collectionId)
                            }
                        })
                .distinctUntilChanged()
                .replayingShareForever(this)

        // Counts all collections in the relay, not only the visible ones.
        itemCountObservable = collectionsRelay
                .map { it.items.size }
                .distinctUntilChanged()

        routinesInformationServiceObservable = routinesInformationServiceRelay
    }

    override fun onStart() {
        // The query re-emits on database changes, and each row is wrapped with this service into a
        // child preview.
        database.childQueries.allChildrenWithRoom(centreDescriptor.id)
                .toObservable(backgroundScheduler)
                .mapToList()
                .map { children ->
                    ServiceValues(children.map { ConcreteChildClassroomPreview(this, it) })
                }
                .subscribe { childrenRelay.accept(it) }
                .autoDispose(this)

        // Only a new Date value builds a new service; a time zone change that leaves the day equal
        // builds none.
        trackingCentreDayObservable
                .map { it.first }
                .distinctUntilChanged()
                .map {
                    routinesInformationServiceFactory.get(
                            sessionId = sessionId,
                            api = api,
                            database = database,
                            routinesEventSaveService = routinesEventSaveService,
                            centreDescriptor = centreDescriptor,
                            centreDay = it
                    )
                }
                .subscribe { routinesInformationServiceInstance ->
                    synchronized(this) {

                        // The subscriber can fire after onStop, and this guard keeps it from
                        // starting a service and placing it in the relay that onStop has just
                        // cleared.
                        if (!isStopped) {
                            val routinesInformationService = routinesInformationServiceRelay.value!!.unwrap()

                            // Held connection: the old service releases its hold and stops, then
                            // the new one starts and takes the hold, so the count of holds on
                            // running services stays one. Unheld: the old one just stops. In both
                            // cases the new service is started.
                            if (keepAliveCount > 0) {

                                routinesInformationService?.decrementKeepConnectionAliveCounter()
                                routinesInformationService?.stop()

                                routinesInformationServiceInstance.start()
                                routinesInformationServiceInstance.incrementKeepConnectionAliveCounter()

                            } else {
                                routinesInformationService?.stop()
                                routinesInformationServiceInstance.start()
                            }

                            // Published only after the new service has started, so switchMap
                            // subscribers always receive a running service.
                            routinesInformationServiceRelay
                                    .accept(routinesInformationServiceInstance.toOptional())
                        }
                    }
                }
                .autoDispose(this)

        // These locals shadow the fields and hold the configuration service's raw lists.
        val collectionMappingsObservable = collectionsConfigurationService.collectionMappingsObservable
        val collectionsObservable = collectionsConfigurationService.collectionsObservable

        // The set of centre child descriptors; distinctUntilChanged limits re-emission to changes
        // in membership.
        val centreChildrenSetObservable = childrenRelay
                .map { it.keys }
                .distinctUntilChanged()
                .replayingShare()

        // Each configuration change rebuilds CollectionStates and restarts the inner stream, which
        // then re-emits on every change to the centre's children; the work runs on
        // backgroundScheduler and one shared result feeds all previews.
        val collectionStatesObservable: Observable<CollectionStates> = Observable
                .combineLatest(collectionsObservable.distinctUntilChanged(),
                        collectionMappingsObservable, BiFunction { collectionItems:
                                                                   List<RoutineCollection>,
                                                                   mappingItems:
                                                                   List<CollectionMappingPreview> ->
                    collectionItems to mappingItems
                })
                .observeOn(backgroundScheduler)
                .switchMap { (collectionItems, mappingItems) ->
                    centreChildrenSetObservable
                            .map { centreChildren ->
                                CollectionStates(collectionItems, mappingItems, centreChildren)
                            }
                }
                .replayingShare()

        // scanDiff is keyed on each collection's id, and applyDiffToList calls the lambda to build
        // a preview for collections it passes in; every preview shares childrenRelay, the
        // regular-days flag and collectionStatesObservable rather than running its own queries.
        collectionsConfigurationService.collectionsObservable
                .scanDiff { it.id }
                .applyDiffToList { routineCollection ->

                    ConcreteCollectionStatePreview(
                            collectionDescriptor = routineCollection.collectionDescriptor,
                            routinesCollectionObservable = collectionsConfigurationService.collectionsObservable,
                            allChildrenWithClassroomServiceValuesObservable = childrenRelay,
                            presentChildrenObservable = presentChildrenObservable,
                            hasChildrenWithRegularDaysObservable = hasChildrenWithRegularDaysObservable,
                            shareableCollectionStates = collectionStatesObservable)
                }
                .map { ServiceValues(it) }
                .subscribe(collectionsRelay)
                .autoDispose(this)
    }

    override fun onStop() {
        // The hold is released only if callers held one, matching the count-driven start and stop
        // in setKeepAliveCount.
        val routinesServiceStrong = routinesInformationServiceRelay.value!!.unwrap()

        if (keepAliveCount > 0) {
            routinesServiceStrong?.decrementKeepConnectionAliveCounter()
        }
        routinesServiceStrong?.stop()

        // Resets the count directly; the service was already released and stopped above, so it
        // is not touched a second time.
        keepAliveCount = 0

        // After this, childPreviewObservable stops emitting new values, and workingObservable
        // reports false since the relay holds no service.
        childrenRelay.accept(ServiceValues.empty())
        routinesInformationServiceRelay.accept(Optional.empty())
    }

    /**
     * Two increments from zero: 0 to 1 starts and holds the service, and 1 to 2 only counts.
     */
    override fun incrementKeepConnectionAliveCounter() = synchronized(this) {
        setKeepAliveCount(keepAliveCount + 1)
    }

    /**
     * A decrement at zero gives -1, which setKeepAliveCount clamps to 0 without touching the
     * service.
     */
    override fun decrementKeepConnectionAliveCounter() = synchronized(this) {
        setKeepAliveCount(keepAliveCount - 1)
    }

    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }

    override fun collectionStateObservable(
            collection: CentreCollectionDescriptor,
            classroom: ClassroomDescriptor
    ): Observable<CollectionStatePreview> {

        // An all-default classroom gets the centre-wide preview unfiltered; filterNull waits until
        // the collection is in the relay, then emits on every relay change.
        if (classroom.isAllDefault) {
            return collectionsRelay
                    .map<CollectionStatePreview?> { services ->
                        services[collection]
                    }
                    .filterNull()
        }

        return collectionsRelay
                .map { services ->
                    services[collection]
                }
                .filterNull()
                .map<CollectionStatePreview> {

                    // Each call builds its own centre-children and classroom-children queries,
                    // shared only within this wrapper through replayingShare.
                    ConcreteClassroomFilteredCollectionPreview(
                            collectionStateService = it,
                            presentChildrenObservable = presentChildrenObservable,
                            hasChildrenWithRegularDaysObservable = hasChildrenWithRegularDaysObservable,
                            classroomDescriptor = classroom,
                            centreStudentsObservable = database.centreChildQueries
                                    .childrenInCentre(classroom.centreId)
                                    .toObservable(backgroundScheduler)
                                    .mapToList()
                                    .map {
                                        return@map it.map { ConcreteChildPreview(it) }
                                    }
                                    .replayingShare(),
                            classroomStudentsObservable = database.classroomChildQueries
                                    .childrenIdsInRoom(classroom.id)
                                    .toObservable(backgroundScheduler)
                                    .mapToListAdapted<String, ChildDescriptor>()
                                    .replayingShare()
                    )
                }
    }

    /**
     * Emits the child's preview on each childrenRelay emission that contains the child, with no
     * distinctUntilChanged; each call returns a separately shared stream.
     */
    override fun childPreviewObservable(child: ChildDescriptor): Observable<ChildPreview> = childrenRelay
            .map<ChildPreview?> {
                it[child]
            }
            .filterNull()
            .replayingShare()
}
