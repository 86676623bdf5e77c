/*
 * Supplies the routines child index: the children of the selected classroom, or of the whole
 * centre when the classroom isAllDefault, narrowed on days other than today to children with
 * routine events, plus one "all" collection, busy and error state and per-child routine previews.
 * A routines information service is built for each distinct centre and date, started on creation
 * and stopped when the centre or date changes. onStart wires database queries into the children
 * and collections relays, routes refresh requests to the current information service and triggers
 * one stale check. onStop resets both relays to empty. Two members throw on any read, and three
 * methods do nothing.
 */
package com.renlabex.education.android.data.service.feature.routines.childindex

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotToday
import com.renlabex.common.android.utility.extension.isToday
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionChildPreview
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionPreview
import com.renlabex.education.android.data.service.feature.routines.entity.ConcreteCollectionChildPreview
import com.renlabex.education.android.data.service.feature.routines.entity.ConcreteCollectionPreview
import com.renlabex.education.android.data.service.feature.routines.entity.FacadeCollectionActorDisplayModifier
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationService
import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview
import com.renlabex.education.android.data.service.feature.routines.state.CollectionProviderService
import com.renlabex.education.android.data.service.feature.routines.state.facadeAllCollection
import com.renlabex.education.android.data.service.feature.routines.state.fallbackChildrenSectionsObservable
import com.renlabex.education.android.data.service.feature.routines.state.routinesDayFormat
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import java.util.TimeZone

/**
 * The inputs are streams, so every output is rebuilt reactively. Subscriptions made in onStart are
 * tied to this service through autoDispose(this).
 */
private class DefaultChildIndexDataSourceService(
    private val classroomObservable: Observable<ClassroomDescriptor>,
    private val dateObservable: Observable<Pair<Date, TimeZone>>,
    private val filterObservable: Observable<Optional<RoutineTypeDescriptor>>,
    private val sessionService: SessionService,
    routinesConfigurationServiceObservable: Observable<RoutinesConfigurationManagementService>,
    private val significantTimeChangeObservable: Observable<Unit>,
    centreRoutinesInformationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
    private val backgroundScheduler: Scheduler,
    private val context: Context,
) : FeatureScopedService(), ChildIndexDataSourceService {
    /**
     * Holds every child of the current classroom or centre, keyed by descriptor, before any day
     * filtering. It starts empty and is reset to empty in onStop, so readers see no children
     * rather than old ones while the service is stopped.
     */
    private val childrenRelay = BehaviorRelay.createDefault<ServiceValues<ChildDescriptor, ConcreteChildPreview>>(ServiceValues.empty())

    /**
     * Once onStart runs, this holds exactly one collection for the current centre. It is empty
     * before that and again after onStop.
     */
    private val collectionsRelay = BehaviorRelay.createDefault<ServiceValues<CentreCollectionDescriptor, CollectionPreview>>(ServiceValues.empty())

    /**
     * A PublishRelay keeps no value, so refresh() calls made before onStart subscribes to it are
     * dropped, not replayed later.
     */
    private val requestRefreshRelay = PublishRelay.create<Unit>()

    /**
     * distinctUntilChanged on the (centre, date) pair means switching between classrooms of the
     * same centre reuses the existing service. A new centre or date makes switchMap dispose the
     * previous inner stream, which stops the old service.
     */
    private val routinesInformationServiceObservable =
        Observable.combineLatest(
            classroomObservable.map { CentreDescriptor(it.centreId) },
            dateObservable,
            ::Pair
        )
            .distinctUntilChanged()
            .switchMap { (centreDescriptor, dateTimeZone) ->
                val (date, timeZone) = dateTimeZone

                // The inner stream emits one service and never completes, so the service lives
                // exactly as long as this subscription.
                Observable.create<CentreRoutinesInformationService> { subscriber ->
                    val service =
                        centreRoutinesInformationServiceFactory.get(
                            centreDescriptor,
                            date,
                        )

                    // The service is started before refreshIfStale is called on it.
                    service.start()
                    service.refreshIfStale()

                    // The teardown is registered before onNext, so stop() still runs if a
                    // downstream subscriber disposes while handling the emitted service.
                    subscriber.setDisposable(Disposable.fromAction { service.stop() })
                    subscriber.onNext(service)
                }
            }
            .replayingShareForever(this)

    /**
     * Emits only while there is an active education session and that session has an active centre
     * information service; null values are dropped, so downstream simply waits until both exist.
     */
    private val centreInformationObservable =
        sessionService.getActiveEducationSessionObservable()
            .filterNull()
            .switchMap { it.activeCentreInformationServiceObservable }
            .filterNull()

    /**
     * Resubscribes whenever the information service or the filter changes. filter.unwrap() passes
     * null when no routine type is selected.
     */
    override fun routinePreviewObservable(descriptor: ChildDescriptor): Observable<Optional<RoutinePreview>> =
        Observable.combineLatest(
            routinesInformationServiceObservable,
            filterObservable.distinctUntilChanged()
        ) { informationService, filter -> informationService to filter }
            .switchMap { (informationService, filter) ->
                informationService.firstRoutinePreviewObservable(descriptor, filter.unwrap())
            }

    // Re-emits the selected date whenever a significant time change happens.
    private val dayObservable =
        significantTimeChangeObservable
            .startWithItem(Unit)
            .switchMap { dateObservable.distinctUntilChanged() }
            .replayingShare()

    /**
     * Only a distinct centre or a day change (date change or significant time change) rebuilds the
     * branch. Example: if the relay holds children A, B and C for a past day and the query returns
     * B twice, the set dedupes it and only B's preview is emitted.
     */
    private val filteredChildrenObservable =
        Observable.combineLatest(
            classroomObservable.map { CentreDescriptor(it.centreId) }.distinctUntilChanged(),
            dayObservable,
            ::Pair
        ).switchMap { (centreDescriptor, dateTimeZone) ->
            val (date, timeZone) = dateTimeZone

            // For today the unfiltered relay is passed straight through, with no database query.
            if (date.isToday(timeZone)) {
                // If we're getting routines for today, it's pointless to filter based on so just pass it through.
                childrenRelay
            } else {
                // The query runs again whenever the session or the relay's children change, and
                // the current relay keys supply the child ids. With no active session the branch
                // emits nothing, so replayingShare keeps replaying the last list.
                Observable.combineLatest(sessionService.getActiveEducationSessionObservable(), childrenRelay, ::Pair)
                    .switchMap { (educationSession, childrenServiceValues) ->
                        educationSession.unwrap()?.let { session ->
                            session.database.renvaViaQueries
                                .childrenWithEventsOnDayAtCentre(
                                    childrenIds = childrenServiceValues.map.keys.map { it.id },
                                    day = date.routinesDayFormat(timeZone),
                                    centreId = centreDescriptor.id
                                )
                                .asObservable(backgroundScheduler)
                                .mapToList()
                                .map { childrenWithRoutinesList ->
                                    // Create a set so that our O(1) lookups are fast and leave auto-dedupe.
                                    val childrenWithRoutinesSet =
                                        childrenWithRoutinesList.map { ChildDescriptor(it) }.toSet()

                                    // Keeps the relay's order and drops only children missing from
                                    // the query result.
                                    val filteredPreviews =
                                        childrenServiceValues
                                            .previews()
                                            .filter { preview ->
                                                childrenWithRoutinesSet.contains(preview.childDescriptor)
                                            }

                                    // Rebuilt keyed by childDescriptor, so the descriptors and
                                    // count reflect the filtered set.
                                    ServiceValues(filteredPreviews) { it.childDescriptor }
                                }
                        } ?: Observable.empty()
                    }
            }
        }.replayingShare()

    /**
     * This count is also the item count shown on the single collection built in onStart.
     */
    override val itemCountObservable: Observable<Int> =
        filteredChildrenObservable
            .map { it.count() }
            .distinctUntilChanged()

    /**
     * True while either the information service or the configuration service is busy.
     * combineLatest emits nothing until both sources have emitted at least once.
     */
    override val workingObservable: Observable<Boolean> =
        Observable.combineLatest(
            routinesInformationServiceObservable.switchMap { it.workingObservable },
            routinesConfigurationServiceObservable.switchMap { it.workingObservable }
        ) { routinesInformationWorking, routinesConfigurationWorking -> routinesInformationWorking || routinesConfigurationWorking }
            .distinctUntilChanged()
            .replayingShare()

    /**
     * Carries only errors from the current information service; configuration errors come from
     * configurationErrorObservable.
     */
    override val errorObservable: Observable<Optional<DataError>> =
        routinesInformationServiceObservable.switchMap { it.errorObservable }

    /**
     * Descriptors of the day-filtered children, in the relay's order.
     */
    override val childrenObservable: Observable<List<ChildDescriptor>> =
        filteredChildrenObservable.map { it.descriptors() }

    /**
     * Reads the unfiltered relay, so a preview is available for any child of the classroom even
     * when the day filter hides it. Nothing is emitted while the descriptor is absent.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<CollectionChildPreview> =
        childrenRelay.map { it.map[descriptor].toOptional() }
            .filterNull()
            .map { concreteChildPreview ->
                ConcreteCollectionChildPreview(
                    concreteChildPreview,
                    FacadeCollectionActorDisplayModifier
                )
            }

    /**
     * The Pair from dayObservable is destructured into the date and its time zone. Today's branch
     * follows the centre's expected-present set, and distinctUntilChanged suppresses identical
     * sets.
     */
    private val presentChildrenObservable =
        dayObservable.switchMap { (date, timeZone) ->
            if (date.isNotToday(timeZone)) {
                Observable.just(emptySet<ChildDescriptor>()) // We don't know who is present on a day that isn't today.
            } else {
                centreInformationObservable.switchMap { it.expectedPresentChildrenObservable }
            }
        }.distinctUntilChanged().replayingShare()

    /**
     * Sections are derived from the day-filtered children and the present set, so on days other
     * than today the present set is always empty.
     */
    override val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>> =
        CollectionProviderService.fallbackChildrenSectionsObservable(
            childrenObservable,
            presentChildrenObservable,
            context,
        )

    override val classroomSectionsObservable: Observable<List<CollectionClassroomSectionPreview>> =
        Observable.just(emptyList()) // For now, there aren't classroom sections in the child index.
    /**
     * Descriptors from collectionsRelay: exactly one after onStart, none before it or after
     * onStop.
     */
    override val collectionsObservable = collectionsRelay.map { it.descriptors() }
    /**
     * Picks the first descriptor, so it is the single "all" collection while started and an empty
     * Optional otherwise.
     */
    override val activeCollectionDescriptorObservable =
        collectionsObservable.map { it.firstOrNull().toOptional() }.distinctUntilChanged()

    /**
     * Emits an empty Optional whenever the descriptor is not in the relay, including while the
     * service is stopped.
     */
    override fun collectionPreviewObservable(descriptor: CentreCollectionDescriptor) =
        collectionsRelay.map { it.map[descriptor].toOptional() }

    /**
     * Forwards to the onStart pipeline, which calls refresh() on the current information service
     * once per request.
     */
    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }

    /**
     * Any read throws IllegalStateException through error(); the same applies to
     * abilitiesObservable below.
     */
    override val contextObservable: Observable<Map<String, Any>>
        get() = error("Delegated call")
    override val abilitiesObservable: Observable<CentreRoutinesAbilities>
        get() = error("Delegated call")
    override fun setActive(collectionDescriptor: CentreCollectionDescriptor) = Unit // No-op.
    override fun incrementKeepConnectionAliveCounter() = Unit // No-op.
    override fun decrementKeepConnectionAliveCounter() = Unit // No-op.
    /**
     * Follows the refresh time of whichever information service is current, switching when the
     * centre or date changes.
     */
    override val lastSuccessfulRefreshObservable = routinesInformationServiceObservable.switchMap { it.timeOfLastRefreshObservable }
    /**
     * Configuration busy state on its own, separate from the combined workingObservable.
     */
    override val configurationWorkingObservable = routinesConfigurationServiceObservable.switchMap { it.workingObservable }
    override val configurationErrorObservable = routinesConfigurationServiceObservable.switchMap { it.errorObservable }

    /**
     * Each of the four pipelines below is registered with autoDispose(this).
     */
    override fun onStart() {
        synchronized(this) {
            // Synchronize just so our start/stop stay in logic lock-step.

            requestRefreshRelay
                .switchMap { routinesInformationServiceObservable.take(1) }
                .subscribe { it.refresh() }
                .autoDispose(this)

            // Builds one facade "all" collection per distinct centre. Its count comes from
            // itemCountObservable, so it tracks the day-filtered child count.
            classroomObservable.map { CentreDescriptor(it.centreId) }
                .distinctUntilChanged()
                .map { centreDescriptor ->
                    ServiceValues(
                        listOf(
                            ConcreteCollectionPreview(
                                facadeAllCollection(centreDescriptor, context),
                                itemCountObservable,
                            )
                        ),
                        CollectionPreview::collectionDescriptor
                    )
                }
                .subscribe(collectionsRelay)
                .autoDispose(this)

            // Loads children only while an education session is active, and requery happens on any
            // classroom emission.
            sessionService.getActiveEducationSessionObservable()
                .filterNull()
                .switchMap { educationSession ->
                    classroomObservable.switchMap { classroomDescriptor ->
                        if (classroomDescriptor.isAllDefault) {
                            // An isAllDefault classroom means the whole centre, so children are
                            // queried by centre id. Otherwise they are queried by the classroom's
                            // own id.
                            educationSession.database.centreChildQueries.childrenInCentre(classroomDescriptor.centreId)
                                .asObservable(backgroundScheduler)
                                .mapToList()
                                .map { alldb -> alldb.map { ConcreteChildPreview(it) } }
                        } else {
                            educationSession.database.classroomChildQueries.childrenInRoom(classroomDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToList()
                                .map { db -> db.map { ConcreteChildPreview(it) } }
                        }
                    }.map { previews -> ServiceValues(previews) { it.childDescriptor } }
                }
                .subscribe(childrenRelay)
                .autoDispose(this)

            // Refresh stale data once the first information service is available.
            routinesInformationServiceObservable
                .take(1)
                .subscribe {
                    it.refreshIfStale()
                }
                .autoDispose(this)
        }
    }

    /**
     * Resetting the relays makes children, counts and collections read as empty until the next
     * onStart fills them again.
     */
    override fun onStop() {
        synchronized(this) {
            // Synchronize just so our start/stop stay in logic lock-step.

            childrenRelay.accept(ServiceValues.empty())
            collectionsRelay.accept(ServiceValues.empty())
        }
    }
}
