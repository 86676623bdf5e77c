/*
 * Publishes reactive streams about the routine collections of the active education session's
 * centre: the collection list, the active collection and its preview, its children, classroom
 * sections and activity count, the working and error state, and the centre's permissions. Every
 * stream is built once in init from the session's centre information service, and each switchMap
 * drops the previous service's stream when the session or service changes. Callers send refresh,
 * selection and keep-alive requests through relays. The subscriptions made in onStart act on those
 * requests, move the keep-alive hold onto the current collection state service, and keep the
 * active collection consistent with the list. These subscriptions lock on the service instance and
 * do nothing once it is stopped.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import android.content.Context

import app.cash.sqldelight.rx3.asObservable

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionChildPreview
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Date

import timber.log.Timber

open class CentreDayCollectionProviderService(

    sessionService: SessionService,
    context: Context,

    private val classroomObservable: Observable<ClassroomDescriptor>,
    private val backgroundScheduler: Scheduler

) : FeatureScopedService(), CollectionProviderService {

    /**
     * Reads and writes go through keepAliveCountRelay. Each write emits a value, and the onStart
     * subscription turns that into keep-alive calls. The `!!` cannot fail because the relay is
     * created with a default value.
     */
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) = keepAliveCountRelay.accept(value)
    /**
     * Starts at 0, which means no caller currently wants the connection kept alive.
     */
    private val keepAliveCountRelay = BehaviorRelay.createDefault(0)

    /**
     * The currently selected collection; empty means none is selected. Only the onStart
     * subscriptions write to it.
     */
    private val activeCollectionRelay = BehaviorRelay
        .createDefault(Optional.empty<CentreCollectionDescriptor>())

    /**
     * A PublishRelay does not replay, so a refresh requested before onStart has subscribed is
     * lost.
     */
    private val requestRefreshRelay = PublishRelay.create<Unit>()
    /**
     * Selection requests are only applied after they are checked against the current collection
     * list in onStart.
     */
    private val requestSetActiveCollectionRelay = PublishRelay.create<CentreCollectionDescriptor>()

    /**
     * Empty whenever there is no active session or the session has no centre information service.
     */
    protected val collectionStateServiceObservable: Observable<Optional<CentreCollectionStateService>>

    private val collectionManagementServiceObservable: Observable<Optional<RoutinesCollectionManagementService>>

    override val collectionsObservable: Observable<List<CentreCollectionDescriptor>>
    private val activeCollectionPreviewObservable: Observable<Optional<CollectionStatePreview>>
    override val childrenObservable: Observable<List<ChildDescriptor>>
    override val classroomSectionsObservable:
            Observable<List<CollectionClassroomSectionPreview>>
    override val activeCollectionDescriptorObservable:
            Observable<Optional<CentreCollectionDescriptor>>
    override val abilitiesObservable: Observable<CentreRoutinesAbilities>
    override val workingObservable: Observable<Boolean>
    override val errorObservable: Observable<Optional<DataError>>
    override val configurationWorkingObservable: Observable<Boolean>
    override val configurationErrorObservable: Observable<Optional<DataError>>
    override val itemCountObservable: Observable<Int>
    private val routinesInformationServiceObservable: Observable<Optional<CentreRoutinesInformationService>>
    override val lastSuccessfulRefreshObservable: Observable<Optional<Date>>

    protected val presentChildrenObservable: Observable<Set<ChildDescriptor>>

    override val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>>

    override val contextObservable: Observable<Map<String, Any>>

    init {
        // replayingShare lets all the streams derived below share one upstream subscription, and a
        // late subscriber receives the latest service at once.
        val centreInformationServiceObservable = sessionService
            .getActiveEducationSessionObservable()
            .switchMap { session ->
                session.unwrap()
                    ?.centreInformationServiceObservable
                    ?: Observable.just(Optional.empty())
            }
            .replayingShare()

        collectionStateServiceObservable = centreInformationServiceObservable.map { service ->
            service.unwrap()?.collectionStateService.toOptional()
        }

        collectionManagementServiceObservable = centreInformationServiceObservable.map { service ->
            service.unwrap()?.collectionManagementService.toOptional()
        }

        // When no collection state service exists, this emits empty instead of waiting, so
        // downstream consumers still get a value.
        routinesInformationServiceObservable = collectionStateServiceObservable
            .switchMap { collectionState ->
                val collectionStateService = collectionState.unwrap()
                if (collectionStateService == null)
                    Observable.just(Optional.empty())
                else
                    collectionStateService.routinesInformationServiceObservable
            }
            .replayingShare()

        // Emits an empty list while no state service exists, so the reconciliation in onStart sees
        // "nothing to choose from" and does not stall.
        collectionsObservable = collectionStateServiceObservable
            .switchMap { optionalState ->
                val collectionStateService = optionalState.unwrap()
                if (collectionStateService == null) {
                    Observable.just(emptyList<CentreCollectionDescriptor>())
                } else {
                    collectionStateService.collectionDescriptorsObservable
                }
            }
            .replayingShare()

        // The inner switchMap over activeCollectionRelay means each change of selection drops the
        // old preview subscription and subscribes to the new one. When nothing is selected, the
        // unwrapped descriptor is null and null is passed to the state service.
        activeCollectionPreviewObservable = collectionStateServiceObservable
            .switchMap { optionalState ->
                val service = optionalState.unwrap()
                if (service == null) {
                    Observable.just(Optional.empty<CollectionStatePreview>())
                } else {
                    activeCollectionRelay
                        .distinctUntilChanged()
                        .switchMap { descriptor ->
                            service.collectionStatePreviewObservable(descriptor.unwrap())
                        }
                }
            }
            .replayingShare()

        // distinct() works on equality. For example, three child previews whose descriptors are A,
        // B and A give the list [A, B].
        childrenObservable = activeCollectionPreviewObservable
            .switchMap { activeCollectionPreview ->
                // De-duplicate children over all child previews
                Observable.just(
                    activeCollectionPreview.unwrap()
                        ?.childPreviews
                        ?.map { preview -> preview.childDescriptor }
                        ?.distinct()
                        ?: emptyList()
                )
            }
            .replayingShare()

        // Unlike its siblings this stream is not shared, so each subscriber runs its own chain on
        // top of the shared preview.
        classroomSectionsObservable = activeCollectionPreviewObservable
            .switchMap { activeCollectionPreview ->
                Observable.just(
                    activeCollectionPreview.unwrap()?.classroomSectionPreviews
                        ?: emptyList<CollectionClassroomSectionPreview>()
                )
            }

        // The result is recomputed only when the centre actually changes or a non-null session
        // arrives. The permissions query runs on backgroundScheduler. If the centre has no
        // permission row, the result is all four permissions false.
        abilitiesObservable = Observable
            .combineLatest(
                classroomObservable
                    .map { it.centreDescriptor }
                    .distinctUntilChanged(),
                sessionService
                    .getActiveEducationSessionObservable()
                    .filterNull(),
                ::Pair)
            .switchMap { (centre, session) ->
                session.database.centreQueries
                    .permissions(centre.id)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .map { it.unwrap() ?: CentrePermissions(false, false, false, false) }
            }
            .distinctUntilChanged()
            .map { CentreRoutinesAbilities(it) }
            .replayingShare()

        // The string-formatting context is built from the non-null session and the classroom
        // stream, with queries run on backgroundScheduler.
        contextObservable = RemoteFormattedStringContextProvider.createCentreCollectionsContextObservable(
            sessionService.getActiveEducationSessionObservable().filterNull(),
            classroomObservable,
            backgroundScheduler
        )

        // Provide an observable for the present children
        presentChildrenObservable = centreInformationServiceObservable
            .switchMap { collectionService ->
                val presentChildrenService = collectionService.unwrap()?.presentChildrenService
                val result: Observable<Set<ChildDescriptor>> =
                    if (presentChildrenService == null) {
                        Observable.just(emptySet())
                    } else {
                        // The empty set is emitted first, so consumers have a value before the
                        // present-children service produces its own.
                        presentChildrenService.presentChildrenObservable
                            .startWithItem(emptySet())
                    }
                result
            }
            .distinctUntilChanged()

        childrenSectionsObservable =
            if (childrenObservable != null) {
                // Section previews are built from the de-duplicated children of the active
                // collection together with the children currently present.
                CollectionProviderService.fallbackChildrenSectionsObservable(
                    childrenObservable,
                    presentChildrenObservable,
                    context)
            } else {
                Observable.just(emptyList())
            }

        // distinctUntilChanged stops re-emission when the relay is given an equal descriptor
        // again, for example when the reconciliation step writes back the same value.
        activeCollectionDescriptorObservable = activeCollectionRelay.distinctUntilChanged()

        // combineLatest emits only after both sources have emitted. After that, the result is true
        // while either the centre information service or the collection state service reports
        // working.
        workingObservable = Observable.combineLatest(
            centreInformationServiceObservable
                .switchMap { finder -> finder.workingObservable() }
                .distinctUntilChanged(),
            collectionStateServiceObservable
                .switchMap { service -> service.workingObservable() }
                .distinctUntilChanged(),
            Boolean::or)
            .distinctUntilChanged()

        // Errors from the centre information service and from the collection state service are
        // merged with Optional's `or`, and repeated equal results are suppressed.
        errorObservable = Observable.combineLatest(
            centreInformationServiceObservable
                .switchMap { finder ->
                    finder.errorObservable()
                },
            collectionStateServiceObservable
                .switchMap { service -> service.errorObservable() },
            Optional<DataError>::or)
            .distinctUntilChanged()

        // Reflects only the collection state service, so loading of the centre information service
        // does not show up here.
        configurationWorkingObservable = collectionStateServiceObservable
            .switchMap { service ->
                service.workingObservable()
            }
            .distinctUntilChanged()

        // Unlike errorObservable, consecutive equal values are not filtered here.
        configurationErrorObservable = collectionStateServiceObservable
            .switchMap { service -> service.errorObservable() }

        // Counts activities across all child previews. For example, children with 2, 0 and 1
        // activities give 3. When there is no preview, the count is 0.
        itemCountObservable = activeCollectionPreviewObservable
            .switchMap { collectionPreview ->
                Observable.just(
                    collectionPreview.unwrap()
                        ?.childPreviews
                        ?.fold(0) { acc, preview ->
                            acc + preview.activityPreviews.size
                        }
                        ?: 0
                )
            }
            .distinctUntilChanged()
            .replayingShare()

        // When no state service exists, this emits empty, so consumers are not left without a
        // value.
        lastSuccessfulRefreshObservable = collectionStateServiceObservable
            .switchMap { task ->
                task.unwrap()?.lastSuccessfulRefreshObservable
                    ?: Observable.just(Optional.empty())
            }
    }

    /**
     * Every subscription made here is passed to autoDispose with this service. Each one checks
     * isStopped under the instance lock before it changes anything.
     */
    override fun onStart() {
        // The collection state service currently in use
        val stateServiceRelay = BehaviorRelay.createDefault(
            Optional.empty<CentreCollectionStateService>()
        )

        /**
         * Track the current collection state service and move the keep alive onto it
         */
        collectionStateServiceObservable
            .doOnDispose {
                // On disposal, if a keep-alive hold is still counted, the hold is released on the
                // last recorded state service.
                synchronized(this@CentreDayCollectionProviderService) {
                    if (isStopped && keepAliveCount > 0) {
                        stateServiceRelay.value!!.unwrap()?.decrementKeepConnectionAliveCounter()
                    }
                }
            }
            .subscribe { stateService ->
                synchronized(this@CentreDayCollectionProviderService) {
                    // Stopped
                    if (isStopped) {
                        return@subscribe
                    }

                    // The hold moves from the old service to the new one. It is released before it
                    // is acquired, and both steps are skipped when no caller wants keep-alive.
                    if (keepAliveCount > 0) {
                        stateServiceRelay.value!!.unwrap()?.apply { decrementKeepConnectionAliveCounter() }
                    }

                    if (keepAliveCount > 0) {
                        stateService.unwrap()?.apply { incrementKeepConnectionAliveCounter() }
                    }

                    // The new service is recorded only after the hold has moved, so the keep-alive
                    // toggle and refresh below act on it.
                    stateServiceRelay.accept(stateService)
                }
            }
            .autoDispose(this)

        /**
         * Switch the keep alive of the current state service on or off with the counter
         */
        keepAliveCountRelay
            .map { it > 0 }
            .distinctUntilChanged()
            .subscribe { keepAlive ->
                synchronized(this@CentreDayCollectionProviderService) {
                    // Stopped
                    if (isStopped) {
                        return@subscribe
                    }

                    // Because of the map to `> 0` and distinctUntilChanged, only crossings of zero
                    // reach this point. For example, counts 0→1→2→1 cause a single increment, and
                    // a later return to 0 causes a single decrement.
                    if (keepAlive) {
                        stateServiceRelay.value!!.unwrap()?.apply { incrementKeepConnectionAliveCounter() }
                    } else {
                        stateServiceRelay.value!!.unwrap()?.apply { decrementKeepConnectionAliveCounter() }
                    }
                }
            }
            .autoDispose(this)

        // switchMap drops an in-flight refresh when a new request arrives. With no current state
        // service, the request completes immediately with Unit.
        requestRefreshRelay
            .switchMap { stateServiceRelay
                .value
                ?.unwrap()
                ?.refreshObservable()
                ?: Observable.just(Unit)
            }
            .subscribe { }
            .autoDispose(this)

        // take(1) pairs the request with the collection list current at that moment. That list
        // comes from replayingShare's cached latest value, not from a later update.
        requestSetActiveCollectionRelay
            .switchMap { collectionDescriptor ->
                collectionsObservable
                    .take(1)
                    .map { Pair(collectionDescriptor, it) }
            }
            .subscribe { (collectionDescriptor, collections) ->
                synchronized(this) {
                    // Stopped
                    if (isStopped) {
                        // A request that arrives after stop is ignored even if the collection
                        // exists.
                        return@subscribe
                    }

                    // Membership is checked by equality, so the request must match a descriptor in
                    // the current list, not just share its id.
                    if (!collections.contains(collectionDescriptor)) {
                        Timber
                            .i(
                                "Unable to select collection `" +
                                        "${collectionDescriptor.id}" +
                                        "` as not found in `[${collections.joinToString(", ") { "${it.id}" }}]`"
                            )

                    } else {
                        Timber.i("User selecting collection `${collectionDescriptor.id}`")
                        // A selection is accepted only when it is in the list; otherwise it is
                        // logged and the active collection stays unchanged.
                        activeCollectionRelay.accept(collectionDescriptor.toOptional())
                    }
                }
            }
            .autoDispose(this)

        // Runs again whenever the list or the active collection changes, so the selection always
        // refers to a collection that exists.
        collectionsObservable
            .switchMap { collections ->
                activeCollectionRelay
                    .map { collections to it }
            }
            .subscribe { (collections, optionalCollection) ->
                synchronized(this) {
                    // Stopped
                    if (isStopped) {
                        return@subscribe
                    }

                    val active = optionalCollection.unwrap()
                    val selected = collections.firstOrNull()

                    // A nested or concurrent write to the relay can make this emission stale. In
                    // that case the newer emission does the reconciling.
                    if (active != activeCollectionRelay.value!!.unwrap()) {
                        // Active collection changed since this emission
                        return@subscribe
                    }

                    when {
                        // Clearing the selection emits again at once. With a non-empty list, that
                        // next pass takes the second branch and promotes the first collection. For
                        // example, if the active collection C disappears from [A, B], the
                        // selection becomes A.
                        active != null && !collections.contains(active) -> {
                            // Clear active if no longer found
                            activeCollectionRelay.accept(Optional.empty())

                            Timber
                                .w(
                                    "De-selecting active collection `" +
                                            "${active.id}" +
                                            "` as not found in `[${collections.joinToString(", ") { "${it.id}" }}]`"
                                )
                        }
                        // Auto-promotion always picks the first collection in list order.
                        active == null && selected != null -> {
                            Timber.i("Auto-promoting collection `${selected.id}`")
                            activeCollectionRelay.accept(selected.toOptional())
                        }
                        // The only case left, an active collection that is still in the list,
                        // needs no action.
                        active == null && selected == null -> {
                            Timber.w("No active collection selected and none to choose from")
                        }
                    }
                }
            }
            .autoDispose(this)
    }

    override fun onStop() {
        // Resetting to zero means the disposal handler in onStart no longer sees an outstanding
        // hold.
        keepAliveCount = 0
    }

    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }

    override fun setActive(collectionDescriptor: CentreCollectionDescriptor) {
        requestSetActiveCollectionRelay.accept(collectionDescriptor)
    }

    /**
     * Incrementing under the same lock as the onStart subscriptions keeps the count consistent
     * with their keep-alive decisions.
     */
    override fun incrementKeepConnectionAliveCounter() {
        synchronized(this@CentreDayCollectionProviderService) {
            keepAliveCount++
        }
    }

    /**
     * Only a drop to zero releases the hold; the count itself is not checked before decrementing.
     */
    override fun decrementKeepConnectionAliveCounter() {
        synchronized(this@CentreDayCollectionProviderService) {
            keepAliveCount--
        }
    }

    /**
     * The preview is requested with a null descriptor, not with the active selection. If several
     * child previews match, only the first is used. The stream starts with (null, null), and it
     * emits (null, null) again whenever the child or the preview is absent.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor)
            : Observable<out CollectionChildPreview> {
        return collectionStateServiceObservable
            .switchMap { optionalState ->
                (optionalState
                    .unwrap()
                    ?.collectionStatePreviewObservable(null)
                    ?: Observable.just(Optional.empty<CollectionStatePreview>()))
                    .map { optionalPreview ->
                        optionalPreview.unwrap()
                            ?.let { collection ->
                                // Filter for child by descriptor
                                collection.childPreviews
                                    .filter { child -> child.childDescriptor == descriptor }
                                    // Pair the child preview with its collection so the child
                                    // and collection it applies to stay known together
                                    .map { preview -> CollectionChildPreview(collection = collection, child = preview) }
                            }
                            ?.firstOrNull()
                            ?: CollectionChildPreview(collection = null, child = null)
                    }
                    .startWithItem(CollectionChildPreview(collection = null, child = null))
            }
    }

    /**
     * The latest descriptor from the management service replaces the one in the local preview, so
     * renames appear while the classroom sections still come from local state. For example, a
     * local preview of "Morning" combined with a remote descriptor "Breakfast" gives "Breakfast"
     * with the local sections. Nothing is emitted until a management service exists and has
     * produced a descriptor.
     */
    override fun collectionPreviewObservable(descriptor: CentreCollectionDescriptor)
            : Observable<Optional<CollectionPreview>> {
        return Observable.combineLatest(
            collectionManagementServiceObservable
                .filterNull()
                .switchMap { service ->
                    // Latest descriptor of the collection from the management service
                    service
                        .collectionDescriptorObservable(
                            RoutinesCollectionReference(descriptor.id)
                        )
                },
            collectionStateServiceObservable
                .switchMap { optionalState ->
                    val state = optionalState.unwrap()
                    // With no state service, the local half emits empty, so the combined result is
                    // empty as well.
                    if (state == null) {
                        Observable.just(Optional.empty<CollectionStatePreview>())

                    } else {
                        classroomObservable
                            .distinctUntilChanged()
                            .switchMap {
                                // The preview is subscribed again each time the classroom stream
                                // emits a value different from the previous one.
                                state
                                    .collectionStatePreviewObservable(descriptor)
                            }
                    }
                }
                .map { optionalPreview ->
                    optionalPreview.unwrap()
                        ?.let { preview ->
                            CollectionPreview(
                                collectionDescriptor = preview.collectionDescriptor,
                                classroomSectionPreviews = preview.classroomSectionPreviews
                            )
                        }
                        .toOptional()
                },
            BiFunction { uptodateRemoteDescriptor: CentreCollectionDescriptor, localPreview: Optional<CollectionPreview> ->
                localPreview.unwrap()?.copy(collectionDescriptor = uptodateRemoteDescriptor).toOptional()
            }
        )
            .replayingShare()
    }
}
