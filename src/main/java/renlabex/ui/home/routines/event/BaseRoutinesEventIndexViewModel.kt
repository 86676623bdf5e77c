/*
 * Builds the state for a screen that lists routine events grouped under routine-section headers,
 * either for a child's ongoing index or for one child's single day. Everything derives from
 * eventIndexServiceObservable by switching onto whichever service it currently holds: the empty
 * and error states, refresh, pagination, the title, the flat cell list and the create-routine
 * menu. Taps arrive through relays and become calls on the current service. The init block assigns
 * every lateinit LiveData and child view model during construction, so all of them exist once the
 * constructor returns.
 */
package renlabex.ui.home.routines.event

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.routines.entity.RoutineDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexContext
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.home.routines.RoutinesPopupMenuViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.paging.ObservableSimplePaginatedViewModel
import renlabex.ui.paging.ObservableSimplePaginationCellViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.routines.event.Event
import renlabex.ui.routines.event.Header
import renlabex.ui.routines.event.NextPage
import renlabex.ui.routines.event.RefreshError
import renlabex.ui.routines.event.RenvaViaLocation
import renlabex.ui.routines.event.RoutinesEventIndexCell
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.ObservableCommonCountedStateViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.debounceImmediate
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Snapshot combined before the list is flattened: sections keyed by descriptor, header cell models
 * in section order, and event cell models in the order the service emits them.
 */
private typealias RoutinesEventIndexViewModelWithPageAndHeader =
        Triple<Map<RoutineDescriptor, RoutinesIndexSectionPreview>, List<RoutinesIndexHeaderCellViewModelImpl>, List<RoutinesEventCellViewModelImpl>>

/**
 * The type picks where the service comes from and changes a few outputs: ChildIndex gets the home
 * content service as work service, a fixed title and canRefresh true, while ChildDay gets a dated
 * title and canRefresh false.
 */
abstract class BaseRoutinesEventIndexViewModel(
    application: Application,
    type: RoutinesEventIndexType,
    serviceFactory: RoutinesEventIndexService.Factory
) : FeatureViewModel<RoutinesEventIndexRoute>(application), RoutinesEventIndexViewModel {

    // Tap relays for create, error retry and empty refresh; each is consumed by a switchMap that
    // takes one service per tap, so a newer tap drops a lookup still pending from an older one.
    private val createRoutineTappedRelay = PublishRelay.create<Unit>()
    private val errorTappedRelay = PublishRelay.create<Unit>()
    private val emptyTappedRelay = PublishRelay.create<Unit>()
    // ChildIndex builds a new service per distinct home context inside switchMap, so a new context
    // disposes the previous inner observable and stops its service. ChildDay creates one service
    // at construction for a fixed context and emits it once.
    private val eventIndexServiceObservable: Observable<RoutinesEventIndexService> =
        when (type) {
            is RoutinesEventIndexType.ChildIndex -> {
                type.homeContentService
                    .contextObservable
                    .distinctUntilChanged()
                    .switchMap { homeContext ->
                        Observable.create<RoutinesEventIndexService> { emitter ->
                            val context = RoutinesEventIndexContext.ChildIndex(
                                homeContext.child,
                                homeContext.classroom
                            )
                            // The service is started and refreshed before it is emitted, so
                            // subscribers receive a service that is already loading; the
                            // disposable set next runs stop when switchMap replaces this inner
                            // observable or the subscription ends.
                            val service = serviceFactory.get(context)
                            service.start()
                            service.refresh()
                            emitter.setDisposable(Disposable.fromAction(service::stop))
                            emitter.onNext(service)
                        }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(AndroidSchedulers.mainThread())
                            .observeOnMain()
                    }
                    .replayingShareForever(this)
            }
            is RoutinesEventIndexType.ChildDay -> {
                // The context comes entirely from the type's fields, so this service never changes
                // over the view model's life; unlike the ChildIndex branch, start and refresh are
                // not called on it here.
                val context = RoutinesEventIndexContext.ChildDay(
                    type.childDescriptor,
                    type.classroomDescriptor,
                    type.date,
                    type.timeZone,
                    type.filterType
                )
                serviceFactory.get(context)
                    .also { registerService(it) }
                    .let { Observable.just(it) }
            }
        }

    init {
        // The empty-state button refreshes the service that is current when the tap arrives.
        emptyTappedRelay.switchMap { eventIndexServiceObservable.take(1L) }
            .subscribe { service: RoutinesEventIndexService ->
                service.refresh()
            }.autoDispose(this)

        // The empty title inserts the service's display title into a format string, using an empty
        // string when no title is present; the detail stays empty, and the image and button title
        // are constants.
        val emptyViewModel = eventIndexServiceObservable
            .switchMap { it.displayTitleObservable }
            .observeOnMain()
            .map<Optional<out CharSequence>> { optionalTitle ->
                getString(R.string.routines_event_index_empty_state_title, optionalTitle.orElse("")).toOptional()
            }
            .let { emptyTitle ->
                val emptyDetail: Observable<Optional<out CharSequence>> = Optional.empty<String>()
                    .let { Observable.just(it) }
                val refreshButtonTitle: Observable<Optional<out CharSequence>> = getString(R.string.refresh_action)
                    .toOptional()
                    .let { Observable.just(it) }
                val emptyImage = Drawable(R.drawable.ic_empty_notepad)
                    .toOptional<ImageSource>()
                    .let { Observable.just(it) }
                SimpleStateContentViewModel(
                    emptyTitle,
                    emptyDetail,
                    emptyImage,
                    refreshButtonTitle
                ) {
                    // The tap goes through the relay so that the service lookup and refresh stay
                    // in the single subscription set up above.
                    emptyTappedRelay.accept(Unit)
                }
            }

        // Only present errors reach the map, and each becomes a message from defaultError with the
        // activity name, a suggested remedy from the throwable, and the refresh button title.
        val errorViewModel = eventIndexServiceObservable
            .switchMap { it.errorObservable }
            .filterNull()
            .map { errorThrowable ->
                val errorMessage = errorThrowable.defaultError(
                    context,
                    getString(R.string.routines_event_index_activity)
                )
                val suggestedRemedy = errorThrowable.suggestedRemedy(context)
                BaseErrorInformation(
                    errorMessage,
                    suggestedRemedy,
                    getString(R.string.refresh_action)
                )
            }
            .also { errorObservable ->
                errorTappedRelay.switchMap { eventIndexServiceObservable.take(1L) }
                    .subscribe { service: RoutinesEventIndexService ->
                        service.refresh()
                    }.autoDispose(this)
            }
            .let { errorInformation ->
                ErrorStateContentViewModel(errorInformation) {
                    // This tap reaches errorTappedRelay, whose subscription in the also block
                    // above refreshes the current service.
                    errorTappedRelay.accept(Unit)
                }
            }

        // Only ChildIndex passes the home content service on to the counted state model; ChildDay
        // passes null.
        val workService = when (type) {
            is RoutinesEventIndexType.ChildIndex -> type.homeContentService
            is RoutinesEventIndexType.ChildDay -> null
        }
        ObservableCommonCountedStateViewModel(
            eventIndexServiceObservable,
            workService,
            errorViewModel,
            emptyViewModel
        ).also { stateViewModel = it }

        ObservableSimpleRefreshViewModel(eventIndexServiceObservable)
            .also { it.clearedBy(this) }
            .also { refreshViewModel = it }

        // One RefreshError cell is built here and reused on every emission; the combine below puts
        // it at the head of the list whenever an error is present.
        val refreshError = RefreshError(errorViewModel)

        // The descriptor-to-section lookup feeds both the header cells and the final combine;
        // replayingShare subscribes upstream once and hands the latest map to every later
        // subscriber.
        val routineSectionMap = eventIndexServiceObservable
            .switchMap { it.routineSectionsObservable }
            .map { routineSections -> routineSections.associateBy { it.routineDescriptor } }
            .replayingShare()

        // Header cells: the ordered list of section descriptors runs through scanDiff and
        // applyDiffToList, and each descriptor's header model reads its own section from
        // routineSectionMap and the time zone from the service.
        eventIndexServiceObservable
            .switchMap { it.routineSectionsObservable }
            .map { routineSections -> routineSections.map { it.routineDescriptor } }
            .scanDiff()
            .applyDiffToList { routineDescriptor ->
                routineSectionMap
                    .map { it[routineDescriptor].toOptional() }
                    .filterNull()
                    .observeOnMain()
                    .let {
                        RoutinesIndexHeaderCellViewModelImpl(
                            routineDescriptor,
                            it,
                            eventIndexServiceObservable
                                .switchMap { it.timeZoneObservable },
                            context
                        )
                    }
            }.let { headerViewModelsObservable ->
                eventIndexServiceObservable.switchMap { eventIndexService ->
                    eventIndexService.routinesObservable.applyDiffToList { renvaViaDescriptor ->
                        RoutinesEventCellViewModelImpl(
                            renvaViaDescriptor,
                            eventIndexService,
                            context
                        ) { routineType, renvaViaDescriptor ->
                            track(Action.RoutinesEventIndexEditTapped)
                            // An edit tap records the analytics action first, then routes to the
                            // edit screen with the routine type and event descriptor that the cell
                            // passes in.
                            route(
                                RoutinesEventIndexRoute.EditRoutine(
                                    routineType,
                                    renvaViaDescriptor
                                )
                            )
                        }.also {
                            registerStatefulChild(it)
                        }
                    }
                }.replayingShare()
                    .let { eventViewModelsObservable ->
                        Observable.combineLatest(
                            routineSectionMap,
                            headerViewModelsObservable,
                            eventViewModelsObservable
                        ) { t1, t2, t3 ->
                            RoutinesEventIndexViewModelWithPageAndHeader(t1, t2, t3)
                        }.debounceImmediate(
                            0L,
                            TimeUnit.SECONDS,
                            AndroidSchedulers.mainThread()
                        ).map { (routineSections, headerViewModels, eventViewModels) ->
                            when {
                                // When either list is empty the result is empty, and the combine
                                // below then returns an empty list without adding the
                                // refresh-error or next-page cells.
                                eventViewModels.isEmpty() || headerViewModels.isEmpty() -> emptyList()
                                else -> {
                                    // Event cells come in section order; each section takes the run of events it contains.
                                    var eventIndex = 0
                                    // The fold walks the headers in order and shares eventIndex
                                    // across sections. For example, with sections A holding e1 and
                                    // e2 and B holding e3, and events arriving as e1, e2, e3, the
                                    // result is Header A, e1, e2, Header B, e3. A header whose
                                    // descriptor has no entry in the map adds nothing.
                                    headerViewModels.fold(mutableListOf<RoutinesEventIndexCell>()) { list, headerViewModel ->
                                        list += routineSections[headerViewModel.routineDescriptor]?.let { section ->
                                            mutableListOf<RoutinesEventIndexCell>()
                                                .apply {
                                                    add(Header(headerViewModel))
                                                    var sectionIndex = 0
                                                    // The loop relies on events arriving grouped in
                                                    // section order: it stops at the first event outside
                                                    // this section, and because eventIndex is shared, an
                                                    // event that belongs to none of the remaining
                                                    // sections also stops placement of every event after
                                                    // it.
                                                    while (eventIndex < eventViewModels.size &&
                                                        section.events.contains(eventViewModels[eventIndex].renvaViaDescriptor)
                                                    ) {
                                                        val currentEvent = eventViewModels[eventIndex]
                                                        // The position comes from sectionIndex measured
                                                        // against the section's own event count. A one-event
                                                        // section gives Singleton; a three-event section
                                                        // gives First, Normal, Last. The value is written
                                                        // onto the shared cell model on each emission.
                                                        currentEvent.renvaViaLocation = when {
                                                            sectionIndex == 0 -> {
                                                                if (section.events.size == 1) {
                                                                    RenvaViaLocation.Singleton
                                                                } else {
                                                                    RenvaViaLocation.First
                                                                }
                                                            }
                                                            sectionIndex == section.events.size - 1 -> RenvaViaLocation.Last
                                                            else -> RenvaViaLocation.Normal
                                                        }
                                                        // The cell is wrapped as an Event only after its
                                                        // location is set, so the cell sees the position
                                                        // from this pass.
                                                        add(Event(currentEvent))
                                                        eventIndex++
                                                        sectionIndex++
                                                    }
                                                }
                                        } ?: emptyList()
                                        // Each step of the fold appends to the same mutable list
                                        // and returns it.
                                        list
                                    }
                                }
                            }
                        }.replayingShare()
                            .also { pageAndHeaderAndItemViewModelsObservable ->
                                ObservableSimplePaginatedViewModel(
                                    eventIndexServiceObservable
                                )
                                    .also { it.clearedBy(this) }
                                    .also { paginatedViewModel = it }

                                // A single next-page cell wraps the pagination cell model and
                                // always goes last in a non-empty list.
                                val nextPageViewModel = ObservableSimplePaginationCellViewModel(
                                    eventIndexServiceObservable
                                ).also { it.clearedBy(this) }.let(::NextPage)

                                // distinctUntilChanged on error presence means the list is rebuilt
                                // only when an error appears or clears, not when one error
                                // replaces another.
                                Observable.combineLatest(
                                    pageAndHeaderAndItemViewModelsObservable,
                                    eventIndexServiceObservable
                                        .switchMap { it.errorObservable }
                                        .map { it.isPresent }
                                        .distinctUntilChanged()
                                ) { pageAndHeaderAndItemViewModels, hasError ->
                                    when {
                                        pageAndHeaderAndItemViewModels.isEmpty() -> emptyList()
                                        else -> {
                                            // The capacity leaves room for the two extra cells:
                                            // the optional refresh error in front and the
                                            // next-page cell at the end.
                                            buildList<RoutinesEventIndexCell>(
                                                pageAndHeaderAndItemViewModels.size + 2
                                            ) {
                                                if (hasError) add(refreshError)
                                                addAll(pageAndHeaderAndItemViewModels)
                                                add(nextPageViewModel)
                                            }
                                        }
                                    }
                                }.replayingShare()
                                    .also { combinedObservable ->
                                        val titleObservable = when (type) {
                                            is RoutinesEventIndexType.ChildIndex ->
                                                Observable.just(getString(R.string.routines_child_index_title))
                                            is RoutinesEventIndexType.ChildDay ->
                                                eventIndexServiceObservable
                                                    .switchMap { it.displayTitleObservable }
                                                    .map { optionalTitle ->
                                                        if (optionalTitle.isPresent) {
                                                            // ChildDay titles insert the service's display title
                                                            // into a format string; when no title is present a
                                                            // separate fallback string is used.
                                                            getString(
                                                                R.string.routines_event_index_title,
                                                                optionalTitle.get()
                                                            )
                                                        } else {
                                                            getString(R.string.routines_event_index_title_nil)
                                                        }
                                                    }
                                        }
                                        titleObservable.observeOnMain().toLiveData().also { title = it }
                                        combinedObservable.observeOnMain().toLiveData().also { dataSource = it }
                                        // canRefresh is a constant stream that is true only for
                                        // ChildIndex.
                                        Observable.just(type is RoutinesEventIndexType.ChildIndex)
                                            .toLiveData().also { canRefresh = it }

                                        // On each create tap, the first pair of service and time
                                        // zone is taken, so later time zone changes do not reopen
                                        // the menu. The service's routine types are then mapped to
                                        // preview streams and zipped into one list, and only the
                                        // first complete list becomes a menu. An empty type list
                                        // makes zip complete without emitting, so no menu is
                                        // shown.
                                        createRoutineTappedRelay.switchMap {
                                            eventIndexServiceObservable
                                                .flatMap { service ->
                                                    service.timeZoneObservable.map { service to it }
                                                }.take(1)
                                        }.switchMap { (service, timeZone) ->
                                            service.routineTypesObservable
                                                .applyDiffToList(service::routineTypePreviewObservable)
                                                .switchMap { observables -> Observable.zip(observables) { it.toList() } }
                                                .map<PopupMenuViewModel> { previews ->
                                                    previews as List<RoutineTypePreview>
                                                    // Choosing a type routes to creation with the
                                                    // service context's child as the only participant,
                                                    // the current moment as the date, the captured time
                                                    // zone and the context's classroom.
                                                    RoutinesPopupMenuViewModel(previews) { routineType ->
                                                        route(
                                                            RoutinesEventIndexRoute.CreateRoutine(
                                                                routineType,
                                                                listOf(service.context.child),
                                                                Date(),
                                                                timeZone,
                                                                service.context.classroom
                                                            )
                                                        )
                                                    }
                                                }
                                                .take(1)
                                        }
                                            .observeOnMain()
                                            .toLiveData()
                                            .toSingleLiveEvent()
                                            .also { showPopupMenu = it }
                                    }
                            }
                    }
            }
    }

    // Feeds the create-routine pipeline built in init, which emits its result through
    // showPopupMenu.
    override fun createRoutine() {
        createRoutineTappedRelay.accept(Unit)
    }

    // These lateinit properties are all assigned inside init during construction; they have no
    // initializers, so declaring them after the init block does not overwrite those assignments.
    override lateinit var title: LiveData<String>

    override lateinit var dataSource: LiveData<List<RoutinesEventIndexCell>>

    override lateinit var canRefresh: LiveData<Boolean>

    override lateinit var showPopupMenu: LiveData<PopupMenuViewModel>

    override lateinit var stateViewModel: StateViewModel

    override lateinit var refreshViewModel: RefreshViewModel

    override lateinit var paginatedViewModel: PaginatedViewModel
}
