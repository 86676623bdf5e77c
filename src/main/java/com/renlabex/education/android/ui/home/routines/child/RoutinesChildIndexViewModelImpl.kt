/*
 * Runs the child routines index screen. It builds one RoutinesChildIndexService from
 * HomeContentService's classroom and time zone and shares it through childIndexServiceObservable.
 * Every screen output (state, refresh, toolbar, cells, filters, date label) is derived from
 * whichever service is current, via switchMap. User input (filter, date, taps, resume/pause,
 * section expansion) goes into Rx relays, and init blocks pair each new relay value with the
 * current service through take(1) before handing it to a consumer. Properties and init blocks run
 * top to bottom, so each relay must be declared above anything that reads it.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.google.android.material.datepicker.MaterialDatePicker
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.ObservableCommonCountedStateViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isToday
import com.renlabex.common.android.utility.extension.toDateOnlyUtc
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.home.HomeContentService
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.ui.collection.CollectionsOverviewToolbarViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

/**
 * View model whose LiveData outputs all switch to the newest service, so stale results from a
 * replaced service are dropped.
 */
class RoutinesChildIndexViewModelImpl @Inject constructor(
    application: Application,
    homeContentService: HomeContentService,
    serviceFactory: RoutinesChildIndexService.Factory
) : FeatureViewModel<RoutinesChildIndexRoute>(
    application,
    listOf(homeContentService)
),
    RoutinesChildIndexViewModel {

    /**
     * Starts empty, meaning no routine type filter. Its current value is read when a service is
     * created, so a new service inherits the filter already chosen.
     */
    internal val filterTypeRelay = BehaviorRelay.createDefault(Optional.empty<RoutineTypeDescriptor>())
    /**
     * Counts onResume calls minus onPause calls. It has a default of 0, so the `!!` in the getter
     * cannot fail.
     */
    private val keepAliveCountRelay = BehaviorRelay.createDefault(0)
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) {
            keepAliveCountRelay.accept(value)
        }
    /**
     * Holds the selected day together with the zone it was chosen in. The default is now in the
     * device zone, and it is overwritten with the home content zone whenever a service is created.
     */
    private val dateRelay: BehaviorRelay<Pair<Date, TimeZone>> =
        BehaviorRelay.createDefault(Date() to TimeZone.getDefault())
    /**
     * PublishRelays replay nothing, so a tap made before a subscriber exists is lost rather than
     * delivered late.
     */
    private val dateTapped = PublishRelay.create<Unit>()
    private val errorTappedRelay = PublishRelay.create<Unit>()
    private val emptyTappedRelay = PublishRelay.create<Unit>()

    /**
     * Starts with no sections expanded, so the classroom sections start collapsed until
     * onClassroomTapped adds them.
     */
    private val expandedClassroomSectionsRelay =
        BehaviorRelay.createDefault<Set<ClassroomDescriptor>>(emptySet())
    internal val expandedClassroomSectionsObservable: Observable<Set<ClassroomDescriptor>> =
        expandedClassroomSectionsRelay

    // A fresh service is created and started for each classroom and time zone,
    // and stopped once its subscription is disposed.
    internal val childIndexServiceObservable =
        Observable
            .combineLatest(
                homeContentService.contextObservable
                    .map(contextClassroomMapper)
                    .distinctUntilChanged(),
                homeContentService.timeZoneObservable,
                contextZoneCombiner
            )
            .switchMap { (classroom, zone) ->
                Observable
                    .create<RoutinesChildIndexService> { emitter ->
                        val dateAndZone = Date() to zone
                        // The day is reset to now before the service exists, so a newly chosen
                        // classroom or zone shows today.
                        dateRelay.accept(dateAndZone)
                        val service =
                            serviceFactory.create(classroom, dateAndZone, filterTypeRelay.value?.unwrap())
                        // start comes before refresh, and the disposable is registered before
                        // onNext. When switchMap moves to a new classroom or zone, disposing this
                        // inner observable stops the old service.
                        service.start()
                        service.refresh()
                        emitter.setDisposable(
                            Disposable.fromAction {
                                service.stop()
                            }
                        )
                        emitter.onNext(service)
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(AndroidSchedulers.mainThread())
                    .observeOnMain()
            }
            .replayingShareForever(this)

    /**
     * On each empty-state tap, takes the current service once and passes it to emptyTapConsumer.
     * switchMap drops a lookup still pending when another tap arrives.
     */
    init {
        emptyTappedRelay
            .switchMap {
                childIndexServiceObservable.take(1)
            }
            .subscribe(emptyTapConsumer)
            .autoDispose(this)
    }

    /**
     * Only non-null errors from the current service reach the error view. Each becomes a title, a
     * suggested remedy and a refresh button label.
     */
    private val errorStateContentViewModel =
        ErrorStateContentViewModel(
            childIndexServiceObservable
                .switchMap(errorSourceMapper)
                .filterNull()
                .map {
                    BaseErrorInformation(
                        defaultError(
                            it,
                            context,
                            getString(R.string.routines_child_index_activity)
                        ),
                        suggestedRemedy(it, context),
                        getString(R.string.refresh_action)
                    )
                },
            onClickListener = {
                errorTappedRelay.accept(Unit)
            }
        ).also {
            // Error taps are wired up here in `also`, next to the view model that emits them, and
            // are disposed with this view model.
            errorTappedRelay
                .switchMap {
                    childIndexServiceObservable.take(1)
                }
                .subscribe(errorTapConsumer)
                .autoDispose(this)
        }

    /**
     * The empty-state message is built from the collection id the service reports. With no id, an
     * empty string still goes through emptyStateMessageMapper, so the state view always gets a
     * message.
     */
    override val stateViewModel: StateViewModel =
        ObservableCommonCountedStateViewModel<RoutinesChildIndexService>(
            childIndexServiceObservable,
            homeContentService,
            errorStateContentViewModel = errorStateContentViewModel,
            simpleStateContentViewModel =
            SimpleStateContentViewModel(
                Observable
                    .just(getString(R.string.routines_child_index_empty_state_title).toOptional()),
                childIndexServiceObservable
                    .switchMap(emptyStateCollectionMapper)
                    .switchMap<String> { (service, collectionIdOptional) ->
                        collectionIdOptional.unwrap()?.let { collectionId ->
                            service
                                .collectionPreviewObservable(collectionId)
                                .map(collectionPreviewMapper(this))
                                .switchMap(collectionPreviewSwitcher(service))
                        } ?: Observable.just("")
                    }
                    .observeOnMain()
                    .map(emptyStateMessageMapper),
                Observable.just(Drawable(com.renlabex.common.android.R.drawable.ic_empty_notepad).toOptional()),
                Observable.just(getString(R.string.refresh_action).toOptional()),
                onClickListener = {
                    emptyTappedRelay.accept(Unit)
                }
            )
        )

    /**
     * clearedBy ties the refresh view model's lifetime to this one.
     */
    override val refreshViewModel: RefreshViewModel =
        ObservableSimpleRefreshViewModel(childIndexServiceObservable).also { it.clearedBy(this) }

    /**
     * Each new service gets a fresh toolbar view model. replayingShare lets several observers
     * share one mapping.
     */
    override val collectionsToolbarViewModel: LiveData<CollectionsOverviewToolbarViewModel> =
        childIndexServiceObservable
            .map<CollectionsOverviewToolbarViewModel> {
                RoutinesCollectionsOverviewToolbarViewModel(
                    context, it
                )
            }
            .replayingShare()
            .toLiveData()

    /**
     * Re-evaluated whenever the toolbar view model is replaced, so a new service resets the
     * refresh flag.
     */
    override val canRefresh: LiveData<Boolean> =
        collectionsToolbarViewModel.switchMap(toolbarSwitchMapper).map(canRefreshMapper)

    /**
     * Wraps the error view model so the cell list can show refresh failures from the same error
     * source.
     */
    private val refreshError = RefreshError(errorStateContentViewModel)

    /**
     * combineLatest emits nothing until every source has emitted once. The list therefore stays
     * empty until children, classroom cells, sections, previews and cells have all produced a
     * first value.
     */
    override val dataSource: LiveData<List<RoutinesChildIndexCell>> = run {
        // scanDiff and applyDiffToList keep one list up to date from diffs of children. Because it
        // sits inside switchMap, a new context or service restarts that list from scratch.
        val orderedChildren =
            Observable
                .combineLatest(
                    homeContentService.contextObservable,
                    childIndexServiceObservable,
                    orderedChildrenCombiner
                )
                .switchMap { (context, service) ->
                    service.childrenObservable
                        .scanDiff()
                        .applyDiffToList(
                            orderedChildrenMapper(
                                this,
                                service,
                                context
                            )
                        )
                }
                .replayingShare()
        // Combines five per-service streams. orderedChildren is also passed to the combiner
        // itself.
        val routinesClassroomCells =
            Observable
                .combineLatest(
                    childIndexServiceObservable
                        .switchMap(centreGroupMapper)
                        .switchMap(centreGroupSwitchMapper),
                    orderedChildren,
                    childIndexServiceObservable
                        .switchMap(routinesClassroomSourceA),
                    childIndexServiceObservable,
                    childIndexServiceObservable
                        .switchMap(routinesClassroomSourceB),
                    routinesClassroomCellsCombiner(orderedChildren, this)
                )
                .replayingShare()
        // Includes the expanded-section set, so a classroom tap alone re-emits the section content
        // without any service change.
        val classroomSectionContent =
            Observable
                .combineLatest(
                    orderedChildren,
                    childIndexServiceObservable.switchMap(classroomSectionSource),
                    expandedClassroomSectionsObservable,
                    routinesClassroomCells,
                    classroomSectionCombiner
                )
                .replayingShare()
        // Previews and the distinct cell mapping are combined with refreshError. The result is
        // observed on the main thread before it becomes LiveData.
        Observable
            .combineLatest(
                Observable
                    .combineLatest(
                        orderedChildren,
                        childIndexServiceObservable.switchMap(previewSource),
                        classroomSectionContent,
                        previewsCombiner
                    )
                    .replayingShare(),
                childIndexServiceObservable
                    .switchMap(cellSource)
                    .map(cellMapper)
                    .distinctUntilChanged(),
                cellsCombiner(refreshError)
            )
            .replayingShare()
            .observeOnMain()
            .toLiveData()
    }

    /**
     * Shared, so filters and selectedFilter read one subscription. distinctUntilChanged stops an
     * identical filter list from being re-posted.
     */
    private val filtersObservable = childIndexServiceObservable
        .switchMap(filtersMapper)
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    override val filters: LiveData<List<RoutinesChildIndexFilter>> = filtersObservable.toLiveData()

    /**
     * Recomputed when either the filter list or the chosen type changes.
     */
    override val selectedFilter: LiveData<Optional<RoutinesChildIndexFilter>> =
        filtersObservable
            .switchMap { filters ->
                filterTypeRelay.map(selectedFilterMapper(filters))
            }
            .toLiveData()

    /**
     * BehaviorRelay replays its current value on subscription, so the current service also
     * receives the initial empty filter. After that, only changed values reach
     * filterServiceConsumer.
     */
    init {
        filterTypeRelay
            .distinctUntilChanged()
            .switchMap { filterType ->
                childIndexServiceObservable
                    .take(1)
                    .map(filterPairMapper(filterType))
            }
            .subscribe(filterServiceConsumer)
            .autoDispose(this)
    }

    /**
     * Feeds the filter init block, selectedFilter and the filter given to the next service
     * created.
     */
    override fun setFilter(filter: RoutineTypeDescriptor?) {
        filterTypeRelay.accept(filter.toOptional())
    }

    /**
     * One call updates the service's date, the date label and significantContentChange.
     */
    override fun setDate(date: Date, timeZone: TimeZone) {
        dateRelay.accept(date to timeZone)
    }

    override fun dateTapped() {
        dateTapped.accept(Unit)
    }

    /**
     * Each resume adds 1 and each pause subtracts 1. Every change emits through
     * keepAliveCountRelay.
     */
    override fun onResume() {
        keepAliveCount++
    }

    override fun onPause() {
        keepAliveCount--
    }

    /**
     * Only the date part of the pair is used; the zone for "today" comes from homeContentService.
     * If both inputs change but yield the same text, distinctUntilChanged posts it once.
     */
    override val dateString: LiveData<String> =
        SimpleDateFormat("d MMM ‘yy").let { dateFormat ->
            Observable
                .combineLatest(
                    homeContentService.timeZoneObservable,
                    dateRelay.distinctUntilChanged(),
                    BiFunction<TimeZone, Pair<Date, TimeZone>, String> { timeZone, (dateUtc) ->
                        if (dateUtc.isToday(timeZone)) {
                            getString(R.string.today_title)
                        } else {
                            dateFormat.format(dateUtc)
                        }
                    }
                )
                .distinctUntilChanged()
                .observeOnMain()
                .toLiveData()
        }

    /**
     * Pushes each distinct date to the service current at that moment, through datePairMapper and
     * dateServiceConsumer.
     */
    init {
        dateRelay
            .distinctUntilChanged()
            .switchMap { pair ->
                childIndexServiceObservable
                    .take(1)
                    .map(datePairMapper(pair))
            }
            .subscribe(dateServiceConsumer)
            .autoDispose(this)
    }

    /**
     * Opens the picker preselected at the current day, converted to a date-only UTC value in its
     * zone. The same zone is handed to the result handler.
     */
    init {
        dateTapped
            .switchMap {
                dateRelay.take(1)
            }
            .subscribe { (date, timeZone) ->
                requestDate(
                    MaterialDatePicker.Builder.datePicker()
                        .setSelection(date.toDateOnlyUtc(timeZone)),
                    "date",
                    datePickedHandler(this, timeZone)
                )
            }
            .autoDispose(this)
    }

    /**
     * skip(1) drops the value BehaviorRelay replays on subscription, so only later date changes
     * fire. toSingleLiveEvent stops a replay to a re-attached observer.
     */
    override val significantContentChange: LiveData<Unit> =
        dateRelay
            .distinctUntilChanged()
            .skip(1)
            .map(skipFirstDateMapper)
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

    /**
     * The count is mapped and de-duplicated, so keepAliveConsumer runs only when the mapped value
     * changes, not on every resume or pause.
     */
    init {
        keepAliveCountRelay
            .map(keepAliveBooleanMapper)
            .distinctUntilChanged()
            .switchMap { keepAliveBoolean ->
                childIndexServiceObservable
                    .take(1)
                    .map(keepAliveMapper(keepAliveBoolean))
            }
            .subscribe(keepAliveConsumer)
            .autoDispose(this)
    }

    /**
     * Toggles the classroom in a copy of the set and emits an immutable snapshot. Tapping the same
     * classroom twice leaves the set as it was.
     */
    internal fun onClassroomTapped(classroom: ClassroomDescriptor) {
        expandedClassroomSectionsRelay.value?.toMutableSet()?.let { set ->
            if (set.contains(classroom)) {
                set.remove(classroom)
            } else {
                set.add(classroom)
            }
            expandedClassroomSectionsRelay.accept(set.toSet())
        }
    }
}
