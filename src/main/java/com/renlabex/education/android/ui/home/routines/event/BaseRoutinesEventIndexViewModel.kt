/*
 * Builds the routines event list screen for a child by turning a routines event index service into
 * screen state, a refreshable and paginated list of cells, a title and a create-routine popup
 * menu. Everything flows from one shared service stream. For a child index it is rebuilt whenever
 * the home content context changes; for a child day it is a single fixed service. Section
 * previews, header view models and event cell view models are combined into ordered header and
 * event cells, then wrapped with an optional inline error row and a next-page cell. Taps arrive on
 * relays and act on the service that is current at that moment.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.paging.ObservableSimplePaginatedViewModel
import com.renlabex.common.android.ui.paging.ObservableSimplePaginationCellViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.routines.event.Event
import com.renlabex.common.android.ui.routines.event.Header
import com.renlabex.common.android.ui.routines.event.NextPage
import com.renlabex.common.android.ui.routines.event.RefreshError
import com.renlabex.common.android.ui.routines.event.RenvaViaLocation
import com.renlabex.common.android.ui.routines.event.RoutinesEventIndexCell
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.ObservableCommonCountedStateViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.debounceImmediate
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexContext
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService
import com.renlabex.education.android.ui.home.routines.RoutinesPopupMenuViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds all stream wiring in the constructor, so every public LiveData and child view model is
 * ready as soon as an instance exists; the type argument picks between the two service sources.
 */
abstract class BaseRoutinesEventIndexViewModel(
    application: Application,
    type: RoutinesEventIndexType,
    serviceFactory: RoutinesEventIndexService.Factory
) : FeatureViewModel<RoutinesEventIndexRoute>(application), RoutinesEventIndexViewModel {

    /**
     * Relay for tracking when the create routine action is triggered.
     */
    private val createRoutineTappedRelay = PublishRelay.create<Unit>()

    /**
     * Relay for tracking when the error state is tapped
     */
    private val errorTappedRelay = PublishRelay.create<Unit>()

    /**
     * Relay for tracking when the empty state is tapped
     */
    private val emptyTappedRelay = PublishRelay.create<Unit>()

    /**
     * The observable observing changes of the [RoutinesEventIndexService].
     */
    private val eventIndexServiceObservable: Observable<RoutinesEventIndexService>

    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    override val paginatedViewModel: PaginatedViewModel

    override val title: LiveData<String>

    override val dataSource: LiveData<List<RoutinesEventIndexCell>>

    override val canRefresh: LiveData<Boolean>

    override val showPopupMenu: LiveData<PopupMenuViewModel>

    init {
        // Each branch yields the stream every other part of this class subscribes to, so it must
        // be assigned first.
        eventIndexServiceObservable = when (type) {
            is RoutinesEventIndexType.ChildIndex -> {
                // distinctUntilChanged keeps an equal context from rebuilding the service.
                // switchMap disposes the inner observable for the previous context, which stops
                // its service before the new one is used.
                type.homeContentService.contextObservable.distinctUntilChanged()
                    .switchMap { context ->
                        Observable.create<RoutinesEventIndexService> {
                            // The service is started and refreshed before it is emitted. Disposing
                            // the inner subscription calls stop() on it, so each context owns
                            // exactly one running service.
                            serviceFactory.get(RoutinesEventIndexContext.ChildIndex(context.child, context.classroom))
                                .apply {
                                    start()
                                    refresh()
                                }.also { service -> it.setDisposable(Disposable.fromAction { service.stop() }) }
                                .also { service -> it.onNext(service) }
                        }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(AndroidSchedulers.mainThread())
                            .observeOnMain()
                    }
                    .replayingShareForever(this)
            }
            is RoutinesEventIndexType.ChildDay -> {
                // A day index has a fixed context, so one service is created up front and emitted
                // once with Observable.just.
                val context = RoutinesEventIndexContext.ChildDay(
                    childDescriptor = type.childDescriptor,
                    classroomDescriptor = type.classroomDescriptor,
                    date = type.date,
                    timeZone = type.timeZone,
                    filterType = type.filterType
                )

                val service = serviceFactory.get(context)
                // This service is not started, refreshed or stopped here; its lifecycle is handed
                // to registerService instead.
                registerService(service)
                Observable.just(service)
            }
        }

        // Each empty-state tap takes the current service once and refreshes it; switchMap drops a
        // pending lookup if another tap arrives first.
        emptyTappedRelay.switchMap { eventIndexServiceObservable.take(1) }
            .subscribe {
                it.refresh()
            }.autoDispose(this)

        // The empty title is formatted with the service display title, or with an empty string
        // when the title is absent.
        val stateEmptyViewModel = SimpleStateContentViewModel(
            contentTitle = eventIndexServiceObservable.switchMap { it.displayTitleObservable }.observeOnMain().map { name ->
                getString(R.string.routines_event_index_empty_state_title, name.orElse("")).toOptional()
            },
            contentMessage = Observable.just(Optional.empty()),
            contentIcon = Observable.just(
                com.renlabex.common.android.ui.cell.Drawable(com.renlabex.common.android.R.drawable.ic_empty_notepad).toOptional()
            ),
            contentActionTitle = Observable.just(getString(R.string.refresh_action).toOptional()),
            contentActionCallback = { emptyTappedRelay.accept(Unit) }
        )

        // Absent errors are filtered out, so the error content only updates when an actual error
        // is reported.
        val stateErrorViewModel = ErrorStateContentViewModel(
            eventIndexServiceObservable.switchMap { it.errorObservable }
                .filterNull()
                .map { error ->
                    BaseErrorInformation(
                        title = error.defaultError(context, getString(R.string.routines_event_index_activity)),
                        message = error.suggestedRemedy(context),
                        actionTitle = getString(R.string.refresh_action)
                    )
                },
            errorTappedCallback = { errorTappedRelay.accept(Unit) }
        )
        // Error taps are handled like empty-state taps: take the current service once and refresh
        // it.
        errorTappedRelay
            .switchMap { eventIndexServiceObservable.take(1) }
            .subscribe {
                it.refresh()
            }
            .autoDispose(this)

        // The safe cast passes the home content service as counter only for a child index; for a
        // child day it is null.
        stateViewModel =
            ObservableCommonCountedStateViewModel(
                observableServiceWorker = eventIndexServiceObservable,
                observableCounter = (type as? RoutinesEventIndexType.ChildIndex)?.homeContentService,
                stateContentErrorViewModel = stateErrorViewModel,
                stateContentEmptyViewModel = stateEmptyViewModel
            )

        // clearedBy ties the refresh view model to this view model's clearing.
        refreshViewModel = ObservableSimpleRefreshViewModel(eventIndexServiceObservable).also {
            it.clearedBy(this)
        }

        // The inline error row reuses the full-screen error content, so both show the same title,
        // message and action.
        val refreshErrorViewModel = RefreshError(stateErrorViewModel)

        // Maps each routine to its section preview.
        val viewModelsPerRoutine = eventIndexServiceObservable.switchMap { it.routineSectionsObservable }
            .map { preview -> preview.associateBy { it.routineDescriptor } }
            .replayingShare()

        // This transforms the list of routine sections to a list of header view models.
        val headerViewModels = applyDiffToList(
            eventIndexServiceObservable.switchMap { it.routineSectionsObservable }
                .map { it.map { routineSectionPreview -> routineSectionPreview.routineDescriptor } }
                .scanDiff()
        ) { routineDescriptor ->
            RoutinesIndexHeaderCellViewModelImpl(
                routineDescriptor = routineDescriptor,
                observablePreview = viewModelsPerRoutine
                    .map { routineToPreviews -> routineToPreviews[routineDescriptor].toOptional() }
                    .filterNull()
                    .observeOnMain(),
                observableTimeZone = eventIndexServiceObservable.switchMap { it.timeZoneObservable },
                context = context
            )
        }

        // This creates a view model for each of our known routine event pairings.
        val routineDataViewModels = eventIndexServiceObservable.switchMap { service ->
            applyDiffToList(service.routinesObservable) { renvaViaDescriptor ->
                RoutinesEventCellViewModelImpl(
                    renvaViaDescriptor = renvaViaDescriptor,
                    routinesEventIndexService = service,
                    context = context,
                    tappedEditRoutineCallback = { routineTypeDescriptor, renvaViaDescriptor ->
                        track(Action.RoutinesEventIndexEditTapped)
                        route(RoutinesEventIndexRoute.EditRoutine(routineTypeDescriptor, renvaViaDescriptor))
                    }
                ).also {
                    // Each event cell is registered as a stateful child of this view model.
                    registerStatefulChild(it)
                }
            }
        }.replayingShare()

        // We combine these three streams every time we change any of them, and transform them into a data source
        val contentCells = Observable.combineLatest(
            viewModelsPerRoutine,
            headerViewModels,
            routineDataViewModels,
            { routineToPreviews, headerViewModel, routineDataViewModels ->
                Triple(routineToPreviews, headerViewModel, routineDataViewModels)
            }
        )
            .debounceImmediate(0, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .map { dataPair ->
                val (routineDataViewModels, headerViewModels, renvaViaViewModels) = dataPair

                // Inside this map the destructured names differ from the Triple:
                // routineDataViewModels is the descriptor-to-preview map, headerViewModels the
                // headers and renvaViaViewModels the event cells.
                when {
                    // With no event cells or no headers the list is empty, so no header appears
                    // without events to follow it.
                    renvaViaViewModels.isEmpty() -> emptyList<RoutinesEventIndexCell>()
                    headerViewModels.isEmpty() -> emptyList<RoutinesEventIndexCell>()
                    else -> {
                        // Position in the event list, shared across all sections.
                        var eventIndex = 0
                        // Sections are emitted in header order. eventIndex is not reset per
                        // section, so each section consumes the next run of event cells its
                        // preview contains.
                        val viewModels = headerViewModels.flatMap { headerViewModel ->
                            val preview = routineDataViewModels[headerViewModel.routineDescriptor]
                            val positionViewModels = mutableListOf<RoutinesEventIndexCell>()
                                .apply {
                                    preview?.let {
                                        // The header is added even if no following event cell
                                        // belongs to this preview.
                                        add(Header(headerViewModel))
                                        var index = 0
                                        // Given that the event index is working in the order that we expect (paginated
                                        // order), we can just look one by one on the preview entities, and see if the
                                        // current view model at this index has the same routine event descriptor.
                                        // If it does, it's of the same listing. If it doesn't, we've reached the end of
                                        // the listing for that item.
                                        while (eventIndex < renvaViaViewModels.size &&
                                            it.events.contains(renvaViaViewModels[eventIndex].renvaViaDescriptor)
                                        ) {
                                            val eventListItem = renvaViaViewModels[eventIndex]
                                            // The location follows the cell's position in its
                                            // section against the preview's event count; for three
                                            // events, indexes 0, 1 and 2 become First, Normal and
                                            // Last.
                                            when (index) {
                                                // A one-event section matches index 0 first, so it
                                                // gets Singleton rather than Last.
                                                0 -> if (it.events.size == 1) {
                                                    eventListItem.renvaViaLocation = RenvaViaLocation.Singleton
                                                } else {
                                                    eventListItem.renvaViaLocation = RenvaViaLocation.First
                                                }
                                                it.events.size - 1 -> eventListItem.renvaViaLocation =
                                                    RenvaViaLocation.Last
                                                else -> eventListItem.renvaViaLocation = RenvaViaLocation.Normal
                                            }
                                            add(Event(eventListItem))
                                            // Both counters advance together; the loop stops at
                                            // the first cell not in this preview, leaving it for
                                            // the next header.
                                            eventIndex++
                                            index++
                                        }
                                    }
                                }
                            positionViewModels
                        }
                        viewModels
                    }
                }
            }.replayingShare()

        //region Pagination

        paginatedViewModel = ObservableSimplePaginatedViewModel(eventIndexServiceObservable).also {
            it.clearedBy(this)
        }

        val paginationModel = ObservableSimplePaginationCellViewModel(eventIndexServiceObservable)
            .also {
                it.clearedBy(this)
            }
        val paginationCellModel = NextPage(paginationModel)

        // Combines content with a present-or-absent error flag; distinctUntilChanged keeps
        // repeated error states from rebuilding the list.
        val viewModels = Observable.combineLatest(
            contentCells,
            eventIndexServiceObservable.switchMap { it.errorObservable }.map { it.isPresent() }.distinctUntilChanged()
        ) { dataSource, error ->
            when {
                // Empty content yields an empty list, so neither the error row nor the next-page
                // cell is shown alone.
                dataSource.isEmpty() -> emptyList<RoutinesEventIndexCell>()
                else -> buildList<RoutinesEventIndexCell>(dataSource.size + 2) {
                    if (error) {
                        add(refreshErrorViewModel)
                    }
                    addAll(dataSource)
                    add(paginationCellModel)
                }
            }
        }.replayingShare()

        //endregion

        title = when (type) {
            is RoutinesEventIndexType.ChildIndex
            -> Observable.just(getString(R.string.routines_child_index_title))
            is RoutinesEventIndexType.ChildDay ->
                eventIndexServiceObservable.switchMap { it.displayTitleObservable }
                    .map {
                        // Uses the formatted title when a display title is present, otherwise the
                        // nil variant.
                        if (it.isPresent) getString(R.string.routines_event_index_title, it.unwrap())
                        else getString(R.string.routines_event_index_title_nil)
                    }
        }.observeOnMain().toLiveData()

        // The list is delivered on the main thread as LiveData for the adapter.
        dataSource = viewModels.observeOnMain().toLiveData()
        // Refresh is allowed only for a child index and never changes afterwards.
        canRefresh = Observable.just(type is RoutinesEventIndexType.ChildIndex).toLiveData()

        // Each create tap reads the current service and its time zone once, then builds one popup
        // menu from the service's routine types.
        showPopupMenu = createRoutineTappedRelay
            .switchMap {
                // take(1) pairs the service with its first time zone so later time zone changes do
                // not reopen the menu.
                eventIndexServiceObservable.flatMap { service ->
                    service.timeZoneObservable.map { service to it }
                }.take(1)
            }
            .switchMap { (service, timeZone) ->
                applyDiffToList(service.routineTypesObservable) { routineType ->
                    service.routineTypePreviewObservable(routineType = routineType)
                }.switchMap { viewModels ->
                    Observable.zip(viewModels) {
                        // zip waits until every routine type preview has emitted, then builds the
                        // menu; choosing an entry routes to create a routine for the context's
                        // child, its classroom, the current date and the captured time zone.
                        RoutinesPopupMenuViewModel(it.toList() as List<RoutineTypePreview>) {
                            route(
                                RoutinesEventIndexRoute.CreateRoutine(
                                    it, listOf(service.context.child), Date(), timeZone, service.context.classroom
                                )
                            )
                        }
                    }
                }.take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()
    }

    /**
     * Only pushes the tap; the menu appears later through showPopupMenu once the service and
     * previews are available.
     */
    override fun createRoutine() {
        createRoutineTappedRelay.accept(Unit)
    }
}
