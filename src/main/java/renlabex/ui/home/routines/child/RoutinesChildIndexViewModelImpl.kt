/*
 * Drives a routines screen that lists children for one date and one optional routine-type filter,
 * with children optionally grouped under collapsible classroom headers. A routines service is
 * built from the current classroom and time zone, and rebuilt when either changes. Every other
 * stream (empty and error states, toolbar, filters, date label, cells) reads from that shared
 * service observable. User intents (filter, date, taps, resume and pause) go into relays, and each
 * one is applied to the current service by taking that service once.
 */
package renlabex.ui.home.routines.child

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.google.android.material.datepicker.MaterialDatePicker
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Optional
import java.util.TimeZone

import javax.inject.Inject

import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.collection.CollectionsOverviewToolbarViewModel
import renlabex.ui.home.routines.classroom.RoutinesClassroomCellViewModel
import renlabex.ui.home.routines.classroom.RoutinesClassroomCellViewModelImpl
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.ObservableCommonCountedStateViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.isToday
import renlabex.utility.extension.toDateOnlyUtc
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.utcDateFieldsConvertToTimeZone
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.toLiveData

/**
 * Screen state is built in the init blocks and property initializers in declaration order, so each
 * stream is declared before anything that reads it.
 */
internal class RoutinesChildIndexViewModelImpl @Inject constructor(
    application: Application,
    homeContentService: HomeContentService,
    serviceFactory: RoutinesChildIndexService.Factory
) : FeatureViewModel<RoutinesChildIndexRoute>(application, listOf(homeContentService)), RoutinesChildIndexViewModel {

    /**
     * Optional.empty() stands for "no filter", because Rx streams cannot carry null.
     */
    private val filterTypeRelay = BehaviorRelay.createDefault<Optional<RoutineTypeDescriptor>>(Optional.empty())
    /**
     * Counts resume calls minus pause calls. Only a crossing between zero and a positive count
     * reaches the service.
     */
    private val keepAliveCountRelay = BehaviorRelay.createDefault(0)
    /**
     * A date is always paired with the time zone it is meant in. It starts at now in the device
     * zone and is reset each time a service is built.
     */
    private val dateRelay = BehaviorRelay.createDefault(Date() to TimeZone.getDefault())
    /**
     * Publish relays carry taps with no value, and they replay nothing to late subscribers.
     */
    private val dateTapped = PublishRelay.create<Unit>()
    private val errorTappedRelay = PublishRelay.create<Unit>()
    private val emptyTappedRelay = PublishRelay.create<Unit>()
    /**
     * Starts empty, so every classroom section begins collapsed.
     */
    private val expandedClassroomSectionsRelay = BehaviorRelay.createDefault<Set<ClassroomDescriptor>>(setOf())
    private val expandedClassroomSectionsObservable: Observable<Set<ClassroomDescriptor>> = expandedClassroomSectionsRelay

    /**
     * combineLatest waits until both the context and the time zone have emitted.
     * distinctUntilChanged on the classroom keeps context changes that leave the classroom alone
     * from rebuilding the service. switchMap disposes the previous inner observable, which stops
     * the old service.
     */
    private val childIndexServiceObservable: Observable<RoutinesChildIndexService> = Observable.combineLatest(
        homeContentService.contextObservable
            .map { it.classroom }
            .distinctUntilChanged(),
        homeContentService.timeZoneObservable
    ) { classroom, timeZone -> classroom to timeZone }
        .switchMap { (classroom, timeZone) ->
            Observable.create<RoutinesChildIndexService> { emitter ->
                val date = Date() to timeZone
                // Resetting the date here makes a new classroom or time zone start on today, in
                // the new zone.
                dateRelay.accept(date)
                // The filter is read at creation, so a rebuilt service keeps the user's current
                // filter. It is null when no filter is set.
                val service = serviceFactory.create(classroom, date, filterTypeRelay.value?.unwrap())
                // Start comes before refresh, so the first load runs on a started service.
                service.start()
                service.refresh()

                // Stops the service when the switchMap moves on or every subscriber leaves. Start
                // and stop both run on the main thread because of the subscribeOn and
                // unsubscribeOn below.
                emitter.setDisposable(Disposable.fromAction { service.stop() })
                // The inner observable never completes, so the service stays current until it is
                // replaced.
                emitter.onNext(service)
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOnMain()
        }.replayingShareForever(this)

    /**
     * These interface properties are assigned in the first init block below.
     */
    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    override val collectionsToolbarViewModel: LiveData<CollectionsOverviewToolbarViewModel>

    override val canRefresh: LiveData<Boolean>

    override val dataSource: LiveData<List<RoutinesChildIndexCell>>

    init {
        // A tap refreshes whichever service is current. take(1) gives one refresh per tap instead
        // of one for each later service.
        emptyTappedRelay
            .switchMap { childIndexServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        // The message is the empty string unless the centre collection is present and its item
        // count is zero. For example, a count of 3 yields "" and a count of 0 yields the
        // collection's message.
        val emptyStateMessageObservable = childIndexServiceObservable
            .switchMap(EmptyStateServiceMapper)
            .switchMap { (service, centreCollectionOptional) ->
                centreCollectionOptional.unwrap()?.let { centreCollection ->
                    service.collectionPreviewObservable(centreCollection)
                        .map(EmptyStateTitleMapper(this))
                        .switchMap(EmptyStateTitleStringMapper(service))
                        .switchMap { message ->
                            service.itemCountObservable.map { count -> if (count == 0) message else "" }
                        }
                } ?: Observable.just("")
            }
            .observeOnMain()
            .map(EmptyStateOptionalMapper)

        // Title, icon and action text are fixed. Only the message changes, and the action feeds
        // the empty-tap relay above.
        val simpleStateContentViewModel =
            SimpleStateContentViewModel(
                Observable.just(getString(R.string.routines_child_index_empty_state_title).toOptional()),
                emptyStateMessageObservable,
                Observable.just(Drawable(R.drawable.ic_empty_notepad).toOptional()),
                Observable.just(getString(R.string.refresh_action).toOptional())
            ) { emptyTappedRelay.accept(Unit) }

        // Only present errors become error information. The title falls back to a default that
        // names the routines child index activity.
        val errorInformationObservable = childIndexServiceObservable
            .switchMap { it.errorObservable }
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    title = error.defaultError(context, getString(R.string.routines_child_index_activity)),
                    message = error.suggestedRemedy(context),
                    action = getString(R.string.refresh_action)
                )
            }

        // Same pattern as the empty-state tap: one refresh of the current service per tap.
        errorTappedRelay
            .switchMap { childIndexServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        val errorStateContentViewModel =
            ErrorStateContentViewModel(
                errorInformationObservable = errorInformationObservable,
                _action = { errorTappedRelay.accept(Unit) }
            )

        // Combines the routines service's counted work with the home content service's work to
        // pick between loading, error, empty and content.
        stateViewModel = ObservableCommonCountedStateViewModel(
            countableWorkServiceObservable = childIndexServiceObservable,
            secondaryWorkService = homeContentService,
            errorViewModel = errorStateContentViewModel,
            emptyViewModel = simpleStateContentViewModel
        )

        // Tied to this view model's lifetime through clearedBy.
        refreshViewModel = ObservableSimpleRefreshViewModel(childIndexServiceObservable).also { it.clearedBy(this) }

        // One toolbar per service. replayingShare lets both the LiveData and canRefresh share a
        // single instance.
        collectionsToolbarViewModel = childIndexServiceObservable
            .map { RoutinesCollectionsOverviewToolbarViewModel(context, it) as CollectionsOverviewToolbarViewModel }
            .replayingShare()
            .toLiveData()

        // Refresh is offered only while the collections toolbar is hidden.
        canRefresh = collectionsToolbarViewModel
            .switchMap { it.isVisibleObservable.toLiveData() }
            .map { !it }

        // A single error row is reused and is placed at the top of the cells while the service
        // reports an error.
        val refreshError = RefreshError(errorStateContentViewModel)

        // Children are diffed over time and turned into Child cells. Each cell's callbacks read
        // the service's date and filter at tap time, so a route always carries the values current
        // at that moment.
        val orderedChildrenViewModelsObservable = Observable.combineLatest(
            homeContentService.contextObservable,
            childIndexServiceObservable
        ) { contentContext, childIndexService -> contentContext to childIndexService }
            .switchMap { (contentContext, childIndexService) ->
                childIndexService.childrenObservable.scanDiff()
                    .applyDiffToList { childDescriptor ->
                        Child(
                            RoutinesChildCellViewModelImpl(
                                childDescriptor = childDescriptor,
                                routinesService = childIndexService,
                                filterTypeObservable = filterTypeRelay.distinctUntilChanged(),
                                context = context,
                                accessoryTapped = {
                                    track(Action.RoutinesChildIndexTappedContextualAdd)
                                    route(
                                        RoutinesChildIndexRoute.CreateRoutine(
                                            type = it,
                                            children = listOf(childDescriptor),
                                            date = childIndexService.date,
                                            classroom = contentContext.classroom
                                        )
                                    )
                                },
                                tapped = {
                                    track(Action.RoutinesChildIndexTappedChild)
                                    route(
                                        RoutinesChildIndexRoute.EventIndex(
                                            childDescriptor = it,
                                            classroomDescriptor = childIndexService.classroomDescriptor,
                                            date = childIndexService.date,
                                            filterType = childIndexService.filterRoutineType
                                        )
                                    )
                                }
                            )
                        )
                    }
            }.replayingShare()

        // Emits whether the centre groups children by classroom.
        val centreGroupByClassroomObservable = childIndexServiceObservable
            .switchMap(EmptyStateServiceMapper)
            .switchMap(CentreGroupByClassroomObservableMapper)

        // Builds one header per classroom section only when grouping is on. Each header's count
        // and expanded state are live observables.
        val routinesClassroomCellViewModelsObservable = Observable.combineLatest(
            centreGroupByClassroomObservable,
            childIndexServiceObservable.switchMap(RoutinesClassroomSectionsSource),
            childIndexServiceObservable
        ) { groupByClassroom, classroomSections, childIndexService ->
            if (groupByClassroom) {
                // Each classroom header counts the ordered children its section lists. Its own
                // children are picked out later from the classroom sections.
                classroomSections.map { section ->
                    RoutinesClassroomCellViewModelImpl(
                        classroomDescriptor = section.classroomDescriptor,
                        routinesService = childIndexService,
                        countObservable = orderedChildrenViewModelsObservable.map { children -> children.count { it.diffId in section.children } },
                        isExpandedObservable = expandedClassroomSectionsObservable.map { section.classroomDescriptor in it },
                        _tapped = { onClassroomTapped(section.classroomDescriptor) }
                    )
                }
            } else {
                // With grouping off there are no headers, so the combiner receives an empty list.
                emptyList<RoutinesClassroomCellViewModel>()
            }
        }.replayingShare()

        // Children are only listed under a classroom header while that section is expanded, and
        // a collapsed section emits only the header.
        val classroomSectionCellsObservable = Observable.combineLatest(
            orderedChildrenViewModelsObservable,
            childIndexServiceObservable.switchMap(ClassroomSectionsSource),
            expandedClassroomSectionsObservable,
            routinesClassroomCellViewModelsObservable,
            ClassroomSectionCellsCombiner
        ).replayingShare()

        // Merges the ordered children, the plain children sections and the classroom section cells
        // into the preview list.
        val previewsObservable = Observable.combineLatest(
            orderedChildrenViewModelsObservable,
            childIndexServiceObservable.switchMap(ChildrenSectionsSource),
            classroomSectionCellsObservable,
            PreviewsCombiner
        )

        // When an error is present the error row is prepended. For example, previews [a, b] with
        // an error give [refreshError, a, b]. distinctUntilChanged re-emits only when the error
        // switches between present and absent.
        val cellsObservable = Observable.combineLatest(
            previewsObservable.replayingShare(),
            childIndexServiceObservable.switchMap { it.errorObservable }
                .map { it.isPresent }
                .distinctUntilChanged()
        ) { previews, hasError ->
            if (hasError) listOf<RoutinesChildIndexCell>(refreshError) + previews else previews
        }

        // Delivered on the main thread, because LiveData consumers read it there.
        dataSource = cellsObservable
            .replayingShare()
            .observeOnMain()
            .toLiveData()
    }

    /**
     * For each routine type, its preview name becomes a filter. combineLatest over the filter list
     * emits only after every preview has emitted, and it keeps the list in type order.
     */
    private val filtersObservable = childIndexServiceObservable
        .switchMap { service ->
            service.routineTypesObservable
                .applyDiffToList { type -> service.routineTypePreviewObservable(type).map { RoutinesChildIndexFilter(type, it.name) } }
                .switchMap { filters -> Observable.combineLatest(filters) { it.map { filter -> filter as RoutinesChildIndexFilter } } }
        }
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    /**
     * Exposed as LiveData for the view; filtersObservable stays shared with selectedFilter.
     */
    override val filters = filtersObservable.toLiveData()

    /**
     * Holds the filter whose type matches the selection. It is empty when nothing is selected or
     * the selected type is absent from the current list.
     */
    override val selectedFilter = filtersObservable.switchMap { filters ->
        filterTypeRelay.map { selectedType ->
            filters
                .firstOrNull { filter -> filter.routineTypeDescriptor == selectedType.unwrap() }
                .toOptional()
        }
    }.toLiveData()

    init {
        // Pushes each distinct selection to the current service. The relay's initial empty value
        // sets the service's filter to null once at startup.
        filterTypeRelay.distinctUntilChanged()
            .switchMap { selectedType ->
                childIndexServiceObservable
                    .take(1)
                    .map { it to selectedType }
            }
            .subscribe { (childIndexService, selectedType) ->
                childIndexService.filterRoutineType = selectedType.unwrap()
            }
            .autoDispose(this)
    }

    /**
     * The label shows the "today" string when the date falls on today in the home time zone.
     * Otherwise it shows the formatted date.
     */
    override val dateString: LiveData<String> = run {
        // The curly quote is not a pattern letter, so SimpleDateFormat prints it as a literal
        // before the two-digit year.
        val dateFormat = SimpleDateFormat("d MMM ‘yy")

        Observable.combineLatest(
            homeContentService.timeZoneObservable,
            dateRelay.distinctUntilChanged()
        ) { timeZone, dateRelay ->
            val date = dateRelay.first

            if (date.isToday(timeZone)) {
                getString(R.string.today_title)
            } else {
                // The formatter is shared across emissions, so its zone is set before every
                // format.
                dateFormat.timeZone = timeZone
                dateFormat.format(date)
            }
        }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()
    }

    init {
        // The new date goes to the service, which is then refreshed. Because dateRelay starts with
        // a value, this also runs once for the first service, right after its own start and refresh.
        dateRelay.distinctUntilChanged().switchMap { dateRelay ->
            childIndexServiceObservable.take(1)
                .map { it to dateRelay }
        }
            .subscribe { (childIndexService, dateRelay) ->
                childIndexService.date = dateRelay
                // The refresh comes after the date is set, so the reload uses the new date.
                childIndexService.refresh()
            }
            .autoDispose(this)
    }

    init {
        // Each tap reads the current date once and opens the picker preselected on that day. The
        // day is converted to a UTC date-only value, which is how MaterialDatePicker stores a
        // selection.
        dateTapped.switchMap { dateRelay.take(1) }
            .subscribe { (date, timeZone) ->
                requestDate(
                    MaterialDatePicker.Builder.datePicker()
                        .setSelection(date.toDateOnlyUtc(timeZone)),
                    "date",
                    {
                        // Tracked only when the picker reports a selection, not when the tap opens
                        // it.
                        track(Action.DateSelectorTappedDone)
                        // The picked UTC date fields are rebuilt as the same calendar day in the
                        // original time zone. The selection is assumed to be non-null.
                        setDate(Date(it!!).utcDateFieldsConvertToTimeZone(timeZone), timeZone)
                    }
                )
            }
            .autoDispose(this)
    }

    /**
     * skip(1) drops the initial date, so only later date changes signal a significant change. The
     * single-live-event wrapper delivers each signal only once.
     */
    override val significantContentChange: LiveData<Unit> = dateRelay.distinctUntilChanged().skip(1)
        .map { Unit }
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    /**
     * Backed by the relay, so each assignment emits the new count.
     */
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) {
            keepAliveCountRelay.accept(value)
        }

    init {
        // Only transitions across zero reach the service. Going from 0 to 1 increments its
        // keep-alive counter and 1 to 0 decrements it, while a change from 1 to 2 is filtered out
        // by distinctUntilChanged.
        keepAliveCountRelay.map { it > 0 }
            .distinctUntilChanged()
            .switchMap { shouldBeAttached ->
                childIndexServiceObservable
                    .take(1)
                    .map { it to shouldBeAttached }
            }
            .subscribe { (childIndexService, shouldBeAttached) ->
                if (shouldBeAttached) {
                    childIndexService.incrementKeepConnectionAliveCounter()
                } else {
                    childIndexService.decrementKeepConnectionAliveCounter()
                }
            }
            .autoDispose(this)
    }

    /**
     * A null filter becomes Optional.empty(), meaning "no filter".
     */
    override fun setFilter(filter: RoutineTypeDescriptor?) {
        filterTypeRelay.accept(filter.toOptional())
    }

    /**
     * A new pair is pushed to the service only if it differs from the current one, because the
     * subscribers use distinctUntilChanged.
     */
    override fun setDate(date: Date, timeZone: TimeZone) {
        dateRelay.accept(date to timeZone)
    }

    override fun dateTapped() {
        dateTapped.accept(Unit)
    }

    /**
     * Must be paired with onPause so the count returns to zero.
     */
    override fun onResume() {
        keepAliveCount += 1
    }

    override fun onPause() {
        keepAliveCount -= 1
    }

    /**
     * Toggles membership of the classroom. The copy goes back into the relay as a new immutable
     * set so that subscribers see a changed value. If the relay has no value, nothing happens.
     */
    internal fun onClassroomTapped(classroom: ClassroomDescriptor) {
        expandedClassroomSectionsRelay.value?.toMutableSet()?.let { set ->
            if (set.contains(classroom)) set.remove(classroom) else set.add(classroom)

            expandedClassroomSectionsRelay.accept(set.toSet())
        }
    }
}
