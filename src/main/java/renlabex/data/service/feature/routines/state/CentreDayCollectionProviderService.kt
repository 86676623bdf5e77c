/*
 * Supplies the routines screens with reactive streams about a centre's collections: the visible
 * collections, the active one, its children and classroom sections, abilities derived from
 * permissions, working and error state, item counts and refresh times. Almost every stream derives
 * from the active education session's centre information service. Most are shared with
 * replayingShare, so downstream subscribers reuse one upstream subscription and get the latest
 * value at once. onStart subscribes the command relays (refresh, set active) and the keep-alive
 * counter, routing them to whichever collection state service is current, and keeps the active
 * collection consistent with the visible list. refresh and setActive only push into relays, so
 * they take effect only once onStart has subscribed to them.
 */
package renlabex.data.service.feature.routines.state

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.Optional
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.CollectionChildPreview
import renlabex.data.service.feature.routines.entity.CollectionDisplayPreview
import renlabex.data.service.feature.routines.entity.ConcreteCollectionChildPreview
import renlabex.data.service.feature.routines.entity.ConcreteCollectionPreview
import renlabex.data.service.feature.routines.entity.CollectionPreview
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import timber.log.Timber

/**
 * Every lateinit stream is assigned in init, so all are ready before onStart, and the
 * subscriptions made in onStart are tied to this service's scope through autoDispose.
 */
open class CentreDayCollectionProviderService(
    sessionService: SessionService,
    context: Context,
    internal val classroomObservable: Observable<ClassroomDescriptor>,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), CollectionProviderService {

    /**
     * Counts outside holders that want the connection kept open. It is stored in a relay so
     * onStart can react when it crosses between zero and positive. The default of 0 means the
     * relay always has a value, so the getter's !! holds.
     */
    private val keepAliveCountRelay = BehaviorRelay.createDefault(0)
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) = keepAliveCountRelay.accept(value)

    /**
     * The selected collection stays empty until setActive picks one or the validation in onStart
     * auto-promotes the first visible collection.
     */
    internal val activeCollectionRelay = BehaviorRelay.createDefault<Optional<CentreCollectionDescriptor>>(Optional.empty())

    /**
     * A PublishRelay drops values that arrive while nothing is subscribed, so refresh and
     * setActive calls made before onStart do nothing.
     */
    private val requestRefreshRelay = PublishRelay.create<Unit>()
    private val requestSetActiveCollectionRelay = PublishRelay.create<CentreCollectionDescriptor>()

    protected val collectionStateServiceObservable: Observable<Optional<CentreCollectionStateService>>
    private val collectionManagementServiceObservable: Observable<Optional<RoutinesCollectionManagementService>>
    private val activeCollectionPreviewObservable: Observable<Optional<CollectionStatePreview>>
    protected val presentChildrenObservable: Observable<Set<ChildDescriptor>>
    private val routinesInformationServiceObservable: Observable<Optional<CentreRoutinesInformationService>>

    override lateinit var abilitiesObservable: Observable<CentreRoutinesAbilities>
    override lateinit var collectionsObservable: Observable<List<CentreCollectionDescriptor>>
    override lateinit var childrenObservable: Observable<List<ChildDescriptor>>
    override lateinit var classroomSectionsObservable: Observable<List<CollectionClassroomSectionPreview>>
    override lateinit var contextObservable: Observable<Map<String, Any>>
    override lateinit var childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>>
    override lateinit var activeCollectionDescriptorObservable: Observable<Optional<CentreCollectionDescriptor>>
    override lateinit var workingObservable: Observable<Boolean>
    override lateinit var errorObservable: Observable<Optional<DataError>>
    override lateinit var configurationWorkingObservable: Observable<Boolean>
    override lateinit var configurationErrorObservable: Observable<Optional<DataError>>
    override lateinit var itemCountObservable: Observable<Int>
    override lateinit var lastSuccessfulRefreshObservable: Observable<Optional<Date>>

    init {
        // With no session, switchMap falls back to an empty Optional. A session change drops the
        // previous centre's stream. replayingShare lets the many streams below share this one
        // subscription.
        val centreInformationServiceSourceObservable = sessionService.activeEducationSessionObservable
                .switchMap { it.unwrap()?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty()) }
                .replayingShare()

        collectionStateServiceObservable = centreInformationServiceSourceObservable.map(CollectionStateServiceMapper)
        collectionManagementServiceObservable = centreInformationServiceSourceObservable.map(CollectionManagementServiceMapper)

        collectionsObservable = collectionStateServiceObservable
                .switchMap(VisibleCollectionsLookup)
                .replayingShare()

        // replayingShare matters here because children, classroom sections, item count and
        // childPreviewObservable all subscribe to this preview stream.
        activeCollectionPreviewObservable = collectionStateServiceObservable
                .switchMap(CollectionStatePreviewFlow(this))
                .replayingShare()

        childrenObservable = activeCollectionPreviewObservable
                .switchMap { it.unwrap()?.childrenObservable?.map { children -> children.list } ?: Observable.just(emptyList()) }
                .replayingShare()

        // Each (classroom, children) pair becomes a section keyed by the classroom id, and with no
        // active preview an empty list is emitted. This stream is not shared, so each subscriber
        // runs the mapping on its own.
        classroomSectionsObservable = activeCollectionPreviewObservable
                .switchMap { preview ->
                    preview.unwrap()?.classroomSectionsObservable?.map { sections ->
                        sections.map { (classroom, children) ->
                            ConcreteCollectionClassroomSectionPreview(classroom.id, classroom, children.toList())
                        }
                    } ?: Observable.just(emptyList())
                }

        // Abilities are recomputed when the classroom's centre id or the session changes. Each
        // pair switches to a database query for that centre's permissions, and a missing row falls
        // back to CentrePermissions.default. distinctUntilChanged before the mapper skips
        // identical permissions. Nothing emits until a classroom and a non-null session have both
        // arrived.
        abilitiesObservable = Observable
                .combineLatest(
                        classroomObservable.map { CentreDescriptor(it.centreId) }.distinctUntilChanged(),
                        sessionService.activeEducationSessionObservable.filterNull(),
                        BiFunction { centre: CentreDescriptor, session: EducationSession -> centre to session })
                .switchMap { (centreDescriptor, educationSession) ->
                    educationSession.database.centreQueries.permissions(centreDescriptor.id)
                            .asObservable(backgroundScheduler)
                            .mapToOptional()
                            .map { it.unwrap()?.permissions ?: CentrePermissions.default }
                }
                .distinctUntilChanged()
                .map(RoutinesAbilitiesMapper)
                .replayingShare()

        contextObservable = RemoteFormattedStringContextProvider.createCentreCollectionsContextObservable(
                sessionService.activeEducationSessionObservable.filterNull(),
                classroomObservable,
                backgroundScheduler)

        // distinctUntilChanged compares the sets by content, so re-emitting the same children does
        // not rebuild the children sections.
        presentChildrenObservable = centreInformationServiceSourceObservable
                .switchMap(ExpectedPresentChildrenLookup)
                .distinctUntilChanged()

        // Sections come from the shared fallback helper, fed with the active collection's children
        // and the set expected to be present.
        childrenSectionsObservable = childrenObservable?.let {
            CollectionProviderService.fallbackChildrenSectionsObservable(it, presentChildrenObservable, context)
        } ?: Observable.just(emptyList())

        // Repeated accepts of an equal Optional reach subscribers only once.
        activeCollectionDescriptorObservable = activeCollectionRelay.distinctUntilChanged()

        // combineLatest needs one value from each lookup before it emits. So working stays silent
        // until both the centre stream and the state service stream have reported, and then
        // OrCombiner merges them.
        workingObservable = Observable
                .combineLatest(
                        centreInformationServiceSourceObservable
                                .switchMap(CentreWorkingLookup)
                                .distinctUntilChanged(),
                        collectionStateServiceObservable
                                .switchMap(CollectionStateWorkingLookup)
                                .distinctUntilChanged(),
                        OrCombiner)
                .distinctUntilChanged()

        // Errors from the centre and from the state service are merged by
        // FirstPresentErrorCombiner. As with working, nothing emits before both sides have
        // emitted.
        errorObservable = Observable
                .combineLatest(
                        centreInformationServiceSourceObservable.switchMap(CentreErrorLookup),
                        collectionStateServiceObservable.switchMap(CollectionStateErrorLookup),
                        FirstPresentErrorCombiner)
                .distinctUntilChanged()

        configurationWorkingObservable = collectionStateServiceObservable
                .switchMap(CollectionStateConfigurationWorkingLookup)
                .distinctUntilChanged()

        configurationErrorObservable = collectionStateServiceObservable
                .switchMap(CollectionStateConfigurationErrorLookup)

        itemCountObservable = activeCollectionPreviewObservable
                .switchMap(CollectionStateCountLookup)
                .distinctUntilChanged()
                .replayingShare()

        routinesInformationServiceObservable = collectionStateServiceObservable
                .switchMap(RoutinesInformationServiceLookup)
                .replayingShare()

        lastSuccessfulRefreshObservable = collectionStateServiceObservable
                .switchMap(LastSuccessfulRefreshLookup)
    }

    // region - FeatureScopedService

    override fun onStart() {
        // Holds the last emitted collection state service (if there is one) so its keep alive
        // counter can be balanced when a new one is emitted or the stream is disposed.
        val stateServiceRelay = BehaviorRelay.createDefault<Optional<CentreCollectionStateService>>(Optional.empty())

        // On disposal after stopping, release the keep alive hold on the last state service if
        // one is still held.
        collectionStateServiceObservable.doOnDispose {
            // Runs when the state service stream is disposed. It releases the hold on the last
            // remembered service only if the provider has stopped while holders remain.
            synchronized(this@CentreDayCollectionProviderService) {
                if (isStopped && keepAliveCount > 0) {
                    stateServiceRelay.value!!.unwrap()?.decrementKeepConnectionAliveCounter()
                }
            }
        }.subscribe {
            // When a new state service arrives while holders exist, the hold moves from the old
            // service to the new one. For example, with count 2, going from S1 to S2 decrements S1
            // once and increments S2 once. With count 0 the new service is only remembered.
            synchronized(this@CentreDayCollectionProviderService) {
                if (!isStopped) {
                    if (keepAliveCount > 0) {
                        stateServiceRelay.value!!.unwrap()?.decrementKeepConnectionAliveCounter()
                    }
                    if (keepAliveCount > 0) {
                        it.unwrap()?.incrementKeepConnectionAliveCounter()
                    }
                    stateServiceRelay.accept(it)
                }
            }
        }.autoDispose(this)

        // Only transitions reach the held service. For example, counts 0, 1, 2, 1, 0 become true
        // then false, so it gets one increment and one decrement however many holders come and go.
        keepAliveCountRelay
                .map { it > 0 }
                .distinctUntilChanged()
                .subscribe {
                    synchronized(this@CentreDayCollectionProviderService) {
                        if (!isStopped) {
                            if (it) {
                                stateServiceRelay.value!!.unwrap()?.incrementKeepConnectionAliveCounter()
                            } else {
                                stateServiceRelay.value!!.unwrap()?.decrementKeepConnectionAliveCounter()
                            }
                        }
                    }
                }
                .autoDispose(this)

        // The relay lets the refresh reach whichever state service is currently held.
        requestRefreshRelay.subscribe {
                // Reads the held service at the moment of the request, and with no service held
                // the refresh is dropped.
                stateServiceRelay.value!!.unwrap()?.refresh()
        }.autoDispose(this)

        // Each request waits for the next collections value, which replayingShare supplies at once
        // after the first load, and is checked against that snapshot. A newer request replaces one
        // still waiting.
        requestSetActiveCollectionRelay.switchMap { collectionDescriptor ->
            collectionsObservable
                    .take(1)
                    .map { Pair(collectionDescriptor, it) }
        }.subscribe {
            val (collectionDescriptor, collections) = it

            synchronized(this@CentreDayCollectionProviderService) {
                if (!isStopped) {
                    // Only select collections that are currently available.
                    if (collections.contains(collectionDescriptor)) {
                        Timber.i("User selecting collection `${collectionDescriptor.id}`")
                        activeCollectionRelay.accept(collectionDescriptor.toOptional())
                    } else {
                        Timber.i("Unable to select collection `${collectionDescriptor.id}` as not found in `[${collections.joinToString(", ") { it.id }}]`")
                    }
                }
            }
        }.autoDispose(this)

        // When `collectionsObservable` or `activeCollectionRelay` emit we validate the active
        // collection. This ensures the selected collection is always valid for `collections`.
        collectionsObservable
                .switchMap { collections ->
                    activeCollectionRelay.map { collections to it }
                }
                .subscribe { (collections, activeCollection) ->
                    synchronized(this@CentreDayCollectionProviderService) {
                        // Acts only when the pair's collection still equals the relay's current
                        // value, so a pair overtaken by a later accept is ignored.
                        if (!isStopped) {
                            val activeDescriptor = activeCollection.unwrap()
                            if (activeDescriptor == activeCollectionRelay.value!!.unwrap()) {
                                // There are three cases. An active collection no longer listed is
                                // cleared, which re-enters this subscriber and then promotes the
                                // first one. With nothing active, the first listed collection is
                                // picked. An empty list leaves nothing selected. For example,
                                // active C with collections [A, B]: C is cleared, then A is
                                // promoted.
                                val firstCollection = collections.firstOrNull()
                                if (activeDescriptor != null) {
                                    if (!collections.contains(activeDescriptor)) {
                                        activeCollectionRelay.accept(Optional.empty())
                                        Timber.w("De-selecting active collection `${activeDescriptor.id}` as not found in `[${collections.joinToString(", ") { it.id }}]`")
                                    }
                                } else if (firstCollection != null) {
                                    Timber.i("Auto-promoting collection `${firstCollection.id}`")
                                    activeCollectionRelay.accept(firstCollection.toOptional())
                                } else {
                                    Timber.w("No active collection selected and none to choose from")
                                }
                            }
                        }
                    }
                }.autoDispose(this)
    }

    override fun onStop() {
        // Resets the holder count so a later start begins from zero. The write goes through
        // keepAliveCountRelay like any other change.
        keepAliveCount = 0
    }

    // endregion

    // region - CollectionProviderService

    override fun refresh() = requestRefreshRelay.accept(Unit)

    /**
     * The descriptor is only applied if it is found in the next collections snapshot; otherwise it
     * is just logged.
     */
    override fun setActive(collectionDescriptor: CentreCollectionDescriptor) {
        requestSetActiveCollectionRelay.accept(collectionDescriptor)
    }

    /**
     * Only changes the counter. The held state service is touched by the onStart subscriber, and
     * only when the count moves between zero and positive, so each increment must be matched by
     * one decrement.
     */
    override fun incrementKeepConnectionAliveCounter() {
        synchronized(this@CentreDayCollectionProviderService) {
            keepAliveCount++
        }
    }

    override fun decrementKeepConnectionAliveCounter() {
        synchronized(this@CentreDayCollectionProviderService) {
            keepAliveCount--
        }
    }

    /**
     * Emits only while both a state service and an active collection preview exist. The child's
     * state from the service is combined with its display in the active collection, and a new
     * service or active preview restarts the pair.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<out CollectionChildPreview> = collectionStateServiceObservable.filterNull().switchMap { service ->
                Observable.combineLatest(
                        service.childPreviewObservable(descriptor),
                        activeCollectionPreviewObservable.filterNull().switchMap { it.childDisplayObservable(descriptor) },
                        ::ConcreteCollectionChildPreview)
            }

    /**
     * The display comes from the management service, while the count is passed on as a live
     * Observable rather than a number. An empty display yields an empty Optional. Each call builds
     * and shares a new stream, so separate calls do not share work.
     */
    override fun collectionPreviewObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionPreview>> = Observable
            .combineLatest(
                    collectionManagementServiceObservable.filterNull().switchMap {
                            it.collectionDisplayObservable(descriptor)
                    },
                    collectionStateServiceObservable.switchMap { collectionStateServiceOptional ->
                        collectionStateServiceOptional.unwrap()?.let { collectionStateService ->
                            classroomObservable.distinctUntilChanged().switchMap {
                                    // The state is fetched again for each distinct classroom, so a
                                    // classroom change replaces the count source. With no state
                                    // service the count falls back to just(0).
                                    collectionStateService.collectionStateObservable(descriptor, it).map(PreviewToOptional)
                            }
                        } ?: Observable.just(Optional.empty<CollectionStatePreview>())
                    }.map { it.unwrap()?.countObservable ?: Observable.just(0) },
                    BiFunction { display: Optional<CollectionDisplayPreview>, count: Observable<Int> ->
                        display.map<CollectionPreview> { ConcreteCollectionPreview(it, count) }
                    })
            .replayingShare()

    // endregion
}
