/*
 * Builds a reactive child index for one centre's routines on a selected date, publishing children,
 * sections, a single collection and per-child routine previews. Classroom and date inputs drive a
 * routines information service created for each distinct centre and date pair; it is started,
 * refreshed if stale, and stopped when replaced. onStart wires subscriptions that fill
 * childrenRelay from the session database and collectionsRelay with one facade "all" collection,
 * and onStop resets both relays to empty. For dates other than today, the child list is narrowed
 * by a database query to children with routine events on that day. Refresh requests pass through a
 * relay to the current information service.
 */
package renlabex.data.service.feature.routines.childindex

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.CollectionChildPreview
import renlabex.data.service.feature.routines.entity.CollectionPreview
import renlabex.data.service.feature.routines.entity.ConcreteCollectionChildPreview
import renlabex.data.service.feature.routines.entity.ConcreteCollectionPreview
import renlabex.data.service.feature.routines.entity.FacadeCollectionActorDisplayModifier
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService
import renlabex.data.service.feature.routines.state.CollectionClassroomSectionPreview
import renlabex.data.service.feature.routines.state.CollectionProviderService
import renlabex.data.service.feature.routines.state.facadeAllCollection
import renlabex.data.service.feature.routines.state.fallbackChildrenSectionsObservable
import renlabex.data.service.feature.routines.state.routinesDayFormat
import renlabex.data.service.replayingShareForever
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ConcreteChildPreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.isNotToday
import renlabex.utility.extension.isToday
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Takes the classroom, date and filter as streams rather than fixed values, so every derived
 * stream below follows their changes.
 */
internal class DefaultChildIndexDataSourceService(
    private val classroomObservable: Observable<ClassroomDescriptor>,
    private val dateObservable: Observable<Pair<Date, TimeZone>>,
    private val filterObservable: Observable<Optional<RoutineTypeDescriptor>>,
    private val sessionService: SessionService,
    routinesConfigurationServiceObservable: Observable<RoutinesConfigurationManagementService>,
    private val significantTimeChangeObservable: Observable<Unit>,
    centreRoutinesInformationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
    private val backgroundScheduler: Scheduler,
    private val context: Context
) : FeatureScopedService(),
    ChildIndexDataSourceService {

    /**
     * Previews keyed by child descriptor, filled in onStart and emptied in onStop; the empty
     * default lets combineLatest users emit before the first database result.
     */
    private val childrenRelay: BehaviorRelay<ServiceValues<ChildDescriptor, ConcreteChildPreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    /**
     * Holds at most the one facade collection built in onStart; empty before onStart and after
     * onStop.
     */
    private val collectionsRelay: BehaviorRelay<ServiceValues<CentreCollectionDescriptor, CollectionPreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    /**
     * A PublishRelay does not buffer, so refresh requests are only acted on while the subscription
     * made in onStart is active.
     */
    private val requestRefreshRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * One information service per distinct centre and date pair; Pair equality means a repeated
     * date with the same time zone does not recreate it.
     */
    private val routinesInformationServiceObservable: Observable<CentreRoutinesInformationService> =
        Observable.combineLatest(
            classroomObservable.map {
                // Only the centre id is kept, so switching between classrooms of the same centre
                // reuses the existing service.
                CentreDescriptor(it.centreId)
            },
            dateObservable,
            ::Pair
        )
            .distinctUntilChanged()
            .switchMap {
                // The created Observable never completes, so the instance lives until switchMap
                // moves to a new pair or all subscribers leave, at which point stop runs.
                Observable.create<CentreRoutinesInformationService> { emitter ->
                    val instance = centreRoutinesInformationServiceFactory.get(
                        centreDescriptor = it.first,
                        date = it.second.first
                    ).apply { start() }
                    // Called after start so a freshly created service loads data only when its own
                    // staleness check asks for it.
                    instance.refreshIfStale()
                    // Registered before onNext so stop is tied to this emitter's disposal.
                    emitter.setDisposable(Disposable.fromAction { instance.stop() })
                    emitter.onNext(instance)
                }
            }
            .replayingShareForever(this)

    /**
     * Empty session or centre values are dropped by filterNull, so no emission happens for them
     * and the last inner stream keeps running.
     */
    private val centreInformationObservable: Observable<CentreInformationService> = sessionService.activeEducationSessionObservable
        .filterNull()
        .switchMap { it.activeCentreInformationServiceObservable }
        .filterNull()

    /**
     * Reading this property throws IllegalStateException; this class provides no value for it.
     */
    override val abilitiesObservable: Observable<CentreRoutinesAbilities>
        get() = error("Delegated call")

    /**
     * True while either the routines service or the configuration service is busy; combineLatest
     * emits nothing until both have emitted once.
     */
    override val workingObservable: Observable<Boolean> = Observable.combineLatest(
        routinesInformationServiceObservable.switchMap { it.workingObservable },
        routinesConfigurationServiceObservable.switchMap { it.workingObservable }
    ) { a, b -> a || b }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Follows the errors of whichever information service is current for the centre and date.
     */
    override val errorObservable: Observable<Optional<DataError>> =
        routinesInformationServiceObservable.switchMap { it.errorObservable }

    override val configurationWorkingObservable: Observable<Boolean> =
        routinesConfigurationServiceObservable.switchMap { it.workingObservable }

    override val configurationErrorObservable: Observable<Optional<DataError>> =
        routinesConfigurationServiceObservable.switchMap { it.errorObservable }

    /**
     * Reading this property throws IllegalStateException, as with abilitiesObservable.
     */
    override val contextObservable: Observable<Map<String, Any>>
        get() = error("Delegated call")

    /**
     * Each significant time change resubscribes to dateObservable with a fresh
     * distinctUntilChanged, so the same date is emitted again and isToday checks downstream are
     * re-run, for example after midnight.
     */
    private val dateChangesObservable = significantTimeChangeObservable.startWithItem(Unit)
        .switchMap { dateObservable.distinctUntilChanged() }
        .replayingShare()

    /**
     * Children shown for the current centre and date: every child today, otherwise only those with
     * routine events that day.
     */
    private val filteredChildrenObservable = Observable.combineLatest(
        classroomObservable.map { CentreDescriptor(it.centreId) }.distinctUntilChanged(),
        dateChangesObservable,
        ::Pair
    )
        .switchMap {

            val (centreDescriptor, date) = it

            // Today's list is the relay itself, so it follows every database change without a
            // second query.
            if (date.first.isToday(date.second)) {
                childrenRelay
            } else {

                // Other days only list the children with routine events on that day
                Observable.combineLatest(
                    sessionService.activeEducationSessionObservable,
                    childrenRelay,
                    ::Pair
                )
                    .switchMap { (optionalSession, childPreviews) ->
                        val session = optionalSession.unwrap()
                        // Without a session the inner stream completes empty, so subscribers keep
                        // the last list they received.
                        if (session == null) {
                            Observable.empty()
                        } else {
                            with(session.database.renvaViaQueries) {
                                // Queries with the ids of every child currently in the relay; if
                                // the relay holds A, B and C and the query returns A and C, the
                                // result is the previews of A and C, in relay order.
                                childrenWithEventsOnDayAtCentre(
                                    child_id = childPreviews.map.keys.map { child -> child.id },
                                    date = date.first.routinesDayFormat(date.second),
                                    centre_id = centreDescriptor.id
                                )
                                    .asObservable(backgroundScheduler)
                                    .mapToList()
                                    .map {
                                        // A set keeps the contains check in the filter below cheap
                                        // for each preview.
                                        val children = it.map(::ChildDescriptor).toSet()
                                        ServiceValues(
                                            values = childPreviews.previews()
                                                .filter { children.contains(it.childDescriptor) },
                                            mapDescriptor = ConcreteChildPreview::childDescriptor
                                        )
                                    }
                            }
                        }
                    }
            }
        }
        .replayingShare()

    /**
     * Feeds the facade collection's item count; distinctUntilChanged skips emissions that change
     * the list but not its size.
     */
    override val itemCountObservable: Observable<Int> = filteredChildrenObservable
        .map { it.count() }
        .distinctUntilChanged()

    override val childrenObservable: Observable<List<ChildDescriptor>> = filteredChildrenObservable
        .map { it.descriptors() }

    /**
     * Expected-present children matter only for today; other dates get an empty set, so no child
     * is marked present.
     */
    private val presentChildrenObservable = dateChangesObservable
        .switchMap {
            when {
                it.first.isNotToday(it.second) -> Observable.just(emptySet())
                else -> centreInformationObservable
                    .switchMap { centreInformationService -> centreInformationService.expectedPresentChildrenObservable }
            }
        }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Sections come from the shared fallback builder, which combines the filtered children with
     * those expected to be present.
     */
    override val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>> =
        CollectionProviderService.fallbackChildrenSectionsObservable(
            childrenObservable = childrenObservable,
            presentChildrenObservable = presentChildrenObservable,
            context = context
        )

    /**
     * This source has no classroom sections, so this is always an empty list.
     */
    override val classroomSectionsObservable: Observable<List<CollectionClassroomSectionPreview>> =
        Observable.just(emptyList())

    override val collectionsObservable: Observable<List<CentreCollectionDescriptor>> =
        collectionsRelay.map { it.descriptors() }

    /**
     * The active collection is the first one, which is the single facade collection, or empty when
     * the relay is empty.
     */
    override val activeCollectionDescriptorObservable: Observable<Optional<CentreCollectionDescriptor>> =
        collectionsObservable.map { it.firstOrNull().toOptional() }.distinctUntilChanged()

    /**
     * Follows the last refresh time of the current centre and date's information service.
     */
    override val lastSuccessfulRefreshObservable: Observable<Optional<Date>> =
        routinesInformationServiceObservable.switchMap { it.timeOfLastRefreshObservable }

    /**
     * Connection keep-alive counting has no effect in this source.
     */
    override fun incrementKeepConnectionAliveCounter() = Unit

    override fun decrementKeepConnectionAliveCounter() = Unit

    /**
     * Only one collection exists, so selecting an active one does nothing.
     */
    override fun setActive(collectionDescriptor: CentreCollectionDescriptor) = Unit

    /**
     * Synchronized on this, like onStop, so starting and stopping cannot overlap.
     */
    override fun onStart() = synchronized(this) {
        // Each request takes the current information service once and refreshes it; a new request
        // arriving before one is available replaces the pending one through switchMap.
        requestRefreshRelay
            .switchMap { routinesInformationServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        // For each distinct centre, publishes one facade collection whose count follows
        // itemCountObservable.
        classroomObservable
            .map { CentreDescriptor(it.centreId) }
            .distinctUntilChanged()
            .map { centreDescriptor ->
                ServiceValues(
                    values = listOf<CollectionPreview>(
                        ConcreteCollectionPreview(
                            collectionRow = facadeAllCollection(centreDescriptor, context),
                            itemCountObservable = itemCountObservable
                        )
                    ),
                    mapDescriptor = CollectionPreview::collectionDescriptor
                )
            }
            .subscribe(collectionsRelay)
            .autoDispose(this)

        // Children are reloaded whenever the session or classroom changes; sessions that are
        // absent are dropped rather than clearing the list.
        sessionService.activeEducationSessionObservable
            .filterNull()
            .switchMap { session ->
                classroomObservable
                    .switchMap {

                        when {
                            // An all-default classroom lists every child of the centre by centre
                            // id; any other classroom lists only the children in that room by its
                            // id.
                            it.isAllDefault ->
                                session.database
                                    .centreChildQueries
                                    .childrenInCentre(centre_id = it.centreId)
                                    .asObservable(backgroundScheduler)
                                    .mapToList()
                                    .map { it.map(::ConcreteChildPreview) }

                            else ->
                                session.database
                                    .classroomChildQueries
                                    .childrenInRoom(classroom_id = it.id)
                                    .asObservable(backgroundScheduler)
                                    .mapToList()
                                    .map { it.map(::ConcreteChildPreview) }
                        }
                    }
                    .map { value -> ServiceValues(values = value, mapDescriptor = ConcreteChildPreview::childDescriptor) }
            }
            .subscribe(childrenRelay)
            .autoDispose(this)

        // Takes the current information service once at start and refreshes it only if stale.
        routinesInformationServiceObservable
            .take(1)
            .subscribe { it.refreshIfStale() }
            .autoDispose(this)

        // Makes the synchronized block, and so onStart, evaluate to Unit.
        Unit
    }

    /**
     * Clearing the relays makes child and collection subscribers see empty values after stopping.
     */
    override fun onStop() = synchronized(this) {
        childrenRelay.accept(ServiceValues.empty())
        collectionsRelay.accept(ServiceValues.empty())
    }

    /**
     * Recomputed when the information service (centre or date) or the filter changes; an empty
     * filter is passed as null.
     */
    override fun routinePreviewObservable(
        descriptor: ChildDescriptor
    ): Observable<Optional<RoutinePreview>> =
        Observable.combineLatest(
            routinesInformationServiceObservable,
            filterObservable.distinctUntilChanged(),
            ::Pair
        ).switchMap { (instance, filter) ->
            instance.firstRoutinePreviewObservable(descriptor, filter.unwrap())
        }

    /**
     * Emits only while the child is present in the relay; an unknown descriptor produces no
     * emission rather than an empty value.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<CollectionChildPreview> =
        childrenRelay.map { it.map[descriptor].toOptional() }
            .filterNull()
            .map<CollectionChildPreview> {
                ConcreteCollectionChildPreview(
                    childPreview = it,
                    displayModifier = FacadeCollectionActorDisplayModifier
                )
            }

    /**
     * Empty Optional when the descriptor is not the current facade collection.
     */
    override fun collectionPreviewObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionPreview>> =
        collectionsRelay.map { it.map[descriptor].toOptional() }

    /**
     * Only queues the request; the refresh itself runs through the subscription made in onStart.
     */
    override fun refresh() = requestRefreshRelay.accept(Unit)
}
