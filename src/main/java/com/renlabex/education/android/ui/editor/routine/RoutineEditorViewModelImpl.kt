/*
 * Runs the routine editor screen. It restores an editor instance token from the SavedStateHandle,
 * or builds one from the fragment arguments, and creates a RoutinesEventEditorService from it. It
 * then maps the service's detail, date, children and content streams to LiveData for the title,
 * submit text, submit enablement, deletion availability and the cell list. User taps are pushed
 * into relays, and the subscriptions set up in init read the current date or submit state once
 * before opening a picker or routing. viewIsVisibleRelay is shared with the element cell view
 * models, and for a new routine it triggers the child selector when the view first becomes
 * visible.
 */
package com.renlabex.education.android.ui.editor.routine

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.toCalendarLocalTZ
import com.renlabex.common.android.utility.extension.toDateOnlyUtc
import com.renlabex.common.android.utility.extension.utcDateFieldsConvertToTimeZone
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInstanceToken
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorService
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorType
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorElement
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorType as RoutinesEventEditorDetailType
import com.renlabex.education.android.ui.common.cell.SimpleContentEndCellViewModel
import com.renlabex.education.android.ui.editor.common.EditorChildSelectCellViewModelImpl
import com.renlabex.education.android.ui.editor.common.EditorDateTimeSelectCellViewModelImpl
import com.renlabex.education.android.ui.editor.routine.childSelect.RoutineEditorChildSelectControlViewModel
import com.renlabex.education.android.ui.editor.routine.dateSelect.RoutineEditorDateSelectControlViewModel
import com.renlabex.education.android.ui.editor.routine.dateSelect.RoutineEditorTimeSelectControlViewModel

import io.reactivex.rxjava3.core.Observable

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

class RoutineEditorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    serviceFactory: RoutinesEventEditorService.Factory,
) : FeatureViewModel<RoutineEditorRoute>(application),
    RoutineEditorViewModel {

    override val stateViewModel: StateViewModel =
        RoutineEditorStateViewModel

    /**
     * Starts at false so the `!!` in the viewIsVisible getter always has a value, and so the
     * first-visibility check in init waits for a real true.
     */
    private val viewIsVisibleRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * Publish relays replay nothing, so a tap reaches only the subscriptions made in init. Every
     * tap method on this class just accepts Unit or a value here.
     */
    private val tappedCancelActionRelay: PublishRelay<Unit> = PublishRelay.create()
    private val tappedDeleteActionRelay: PublishRelay<Unit> = PublishRelay.create()
    private val dateSelectorTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val dateSelectedRelay: PublishRelay<Pair<Date, TimeZone>> = PublishRelay.create()

    private val timeSelectorTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Internal, unlike the other relays, so module code besides the time picker callback can push
     * a full Date, which then goes to dateService.updateTime.
     */
    internal val timeSelectedRelay: PublishRelay<Date> = PublishRelay.create()

    /**
     * Created once in init from the instance token and registered with the view model. Every
     * stream and action below reads from or writes to its sub-services.
     */
    internal val editorService: RoutinesEventEditorService

    override val title: LiveData<String>
    override val submitButtonText: LiveData<String>
    override val isSubmitEnabled: LiveData<Boolean>

    override val handlesOnBackPressed: LiveData<Boolean>
    override val deletionAvailable: LiveData<Boolean>

    /**
     * Emits the full ordered cell list: child selection cells, then date and time cells, then
     * content element cells, then one content end cell.
     */
    override val dataSource: LiveData<List<RoutineEditorCell>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>

    init {
        // Reusing a stored token after recreation keeps the same editor instance. The fragment
        // arguments are only read the first time, when nothing is stored yet.
        val token = if (savedStateHandle.contains(STATE_HANDLE_KEY_INSTANCE_TOKEN)) {
            // The `!!` relies on contains() being true; a key stored with a null value would throw
            // here.
            savedStateHandle.get<RoutinesEventEditorInstanceToken>(STATE_HANDLE_KEY_INSTANCE_TOKEN)!!
        } else {
            val routineType = RoutineEditorFragmentArgs.fromSavedStateHandle(savedStateHandle).type
            RoutinesEventEditorInstanceToken(
                type = routineType,
            ).also {
                // Storing the new token makes every later recreation take the first branch.
                savedStateHandle[STATE_HANDLE_KEY_INSTANCE_TOKEN] = it
            }
        }

        // A plain val copy of the token, captured by the routing lambdas below.
        @Suppress("UnnecessaryVariable")
        val localToken = token

        editorService = serviceFactory.create(localToken).also {
            this.registerService(it)
        }

        // combineLatest emits only after the type and at least one preview have arrived, and it
        // re-emits on every name change. For example, type Create with the name "Nap" formats
        // routine_editor_new_title with "nap".
        val routeTitle = Observable.combineLatest(
            editorService.detailService.typeSingle.toObservable(),
            editorService.detailService.routinePreviewObservable.map { preview -> preview.name },
        ) { type, name ->
            when (type) {
                RoutinesEventEditorDetailType.Create ->
                    getString(
                        R.string.routine_editor_new_title,
                        name.lowercase(Locale.ROOT)
                    )
                RoutinesEventEditorDetailType.Edit ->
                    getString(
                        R.string.routine_editor_edit_title,
                        name.lowercase(Locale.ROOT)
                    )
            }
        }

        title = routeTitle.observeOnMain().toLiveData()

        // typeSingle yields one value, so the submit text is set once: "add" for Create, "save"
        // for Edit.
        val routeSubmitButtonText = editorService.detailService.typeSingle.toObservable()
            .map { type ->
                when (type) {
                    RoutinesEventEditorDetailType.Create ->
                        getString(R.string.add_button)
                    RoutinesEventEditorDetailType.Edit ->
                        getString(R.string.save_button)
                }
            }

        submitButtonText = routeSubmitButtonText.observeOnMain().toLiveData()

        // replayingShare lets the screen's observers share one upstream subscription and lets late
        // observers get the last value.
        isSubmitEnabled = editorService.detailService.canSubmitObservable.replayingShare().observeOnMain().toLiveData()
        // Always false, which matches handleOnBackPressed throwing.
        handlesOnBackPressed = MutableLiveData(false)

        // Deletion is offered only when editing an existing routine, never while creating one.
        deletionAvailable = editorService.detailService.typeSingle.map { type ->
            when (type) {
                RoutinesEventEditorDetailType.Create -> false
                RoutinesEventEditorDetailType.Edit -> true
            }
        }.toObservable().observeOnMain().toLiveData()

        // Built once, not reactive. A tap here routes with isFirstForRoutine = false because the
        // user opened the selector on purpose.
        val childSelectionCells = listOf(
            ChildSelect(
                viewModel = EditorChildSelectCellViewModelImpl(
                    onClickAction = {
                        track(Action.RoutineEditorTappedChildSelector)
                        route(RoutineEditorRoute.ChildSelector(isFirstForRoutine = false, instanceToken = localToken))
                    },
                    viewModel = RoutineEditorChildSelectControlViewModel(editorService, context),
                )
            ),
            Hairline(
                SimpleHairlineCellViewModel()
            ),
        )

        // Taps are forwarded into relays instead of opening pickers directly, so the subscriptions
        // in init can first read the current date and time zone from dateService.
        val dateTimeSelectionCells = listOf(
            DateTimeSelect(
                viewModel = EditorDateTimeSelectCellViewModelImpl(
                    dateSelectControlViewModel = RoutineEditorDateSelectControlViewModel(
                        editorService.dateService,
                        context
                    ),
                    timeSelectControlViewModel = RoutineEditorTimeSelectControlViewModel(editorService.dateService),
                    dateSelectClickAction = {
                        track(Action.RoutineEditorTappedDateSelector)
                        dateSelectorTappedRelay.accept(Unit)
                    },
                    timeSelectClickAction = {
                        track(Action.RoutineEditorTappedTimeSelector)
                        timeSelectorTappedRelay.accept(Unit)
                    },
                )
            ),
            Hairline(
                SimpleHairlineCellViewModel()
            ),
        )

        // Turns each element from the content service into a cell view model chosen by its kind.
        // Measurement, Text and Toggle cells get the shared contentService or childrenService, and
        // the visibility relay where they take one.
        val elementCells = editorService.contentService.elementsObservable
            .applyDiffToList { element ->
                when (element) {
                    is RoutinesEventEditorElement.Measurement ->
                        Measurement(
                            RoutineEditorMeasurementViewModelImpl(
                                elementState = element.element,
                                contentService = editorService.contentService,
                                viewIsVisibleObservable = viewIsVisibleRelay,
                                context = context,
                            )
                        )
                    is RoutinesEventEditorElement.SingleSelect ->
                        Selection(
                            RoutineEditorMultiSelectionContainerViewModel(
                                options = element.element,
                            )
                        )
                    is RoutinesEventEditorElement.GroupSingleSelect ->
                        Selection(
                            RoutineEditorObservableMultiSelectionContainerViewModel(
                                options = element.element,
                                classroomService = editorService.childrenService.selectService.classroomService,
                            )
                        )
                    is RoutinesEventEditorElement.Text ->
                        Text(
                            RoutineEditorTextInputViewModelImpl(
                                elementState = element.element,
                                contentService = editorService.contentService,
                                viewIsVisibleObservable = viewIsVisibleRelay,
                            )
                        )
                    is RoutinesEventEditorElement.Toggle ->
                        Toggle(
                            RoutineEditorNotificationToggleViewModel(
                                elementState = element.element,
                                childrenService = editorService.childrenService,
                                userTimeZoneObservable = editorService.dateService.timeZoneObservable,
                                context = context,
                            )
                        )
                }
            }
            .map { list ->
                val mutable = mutableListOf<RoutineEditorCell>()

                // A Hairline goes before a Text or Measurement cell only when the previous cell is
                // a Measurement, Text or Selection. Selection and Toggle cells, and a first cell,
                // never get one. For example, [Selection, Text, Toggle, Measurement] becomes
                // [Selection, Hairline, Text, Toggle, Measurement].
                list.forEach {
                    if (it is Text || it is Measurement) {
                        when (mutable.lastOrNull()) {
                            null -> mutable.add(it)
                            is Measurement,
                            is Text,
                            is Selection -> {
                                mutable.add(
                                    Hairline(
                                        SimpleHairlineCellViewModel()
                                    )
                                )
                                mutable.add(it)
                            }
                            else -> mutable.add(it)
                        }
                    } else {
                        mutable.add(it)
                    }
                }

                // Exposes the built list as a read-only List for the combine step.
                mutable as List<RoutineEditorCell>
            }

        // Observable.just emits once, so each new element list produces a new full list with the
        // static cells around it. replayingShare keeps the last list for new observers.
        dataSource = Observable.combineLatest(
            elementCells,
            Observable.just(listOf(ContentEnd(SimpleContentEndCellViewModel()))),
        ) { cells, contentEnd -> childSelectionCells + dateTimeSelectionCells + cells + contentEnd }
            .replayingShare().observeOnMain().toLiveData()

        // Null focus is dropped; each focused element's diffId is emitted on the main thread for
        // the view to scroll to.
        scrollToDestinationDiffIdObservable = editorService.contentService.focusedElementObservable.filterNull().map { it.diffId }.observeOnMain()

        // region Action Handling
        tappedCancelActionRelay.switchMap {
            stateViewModel.viewStateObservable
                .take(1)
                .flatMap { viewState ->
                    when (viewState) {
                        ViewState.Normal -> editorService.detailService.canSubmitObservable.take(1)
                        else -> Observable.just(false)
                    }
                }
        }.observeOnMain().subscribe { changesPending: Boolean ->
            if (changesPending) {
                // The discard itself happens later, only if the dialog calls confirmDiscard.
                route(RoutineEditorRoute.DiscardWarningDialog)
            } else {
                editorService.discard()
                route(RoutineEditorRoute.Dismiss)
            }
        }.autoDispose(this)

        // Deletion waits for confirmation; confirmDelete calls editorService.delete.
        tappedDeleteActionRelay.subscribe {
            route(RoutineEditorRoute.ConfirmDeleteDialog)
        }.autoDispose(this)

        // take(1) reads the current date and time zone once per tap, so the picker opens on the
        // routine's current day.
        dateSelectorTappedRelay.switchMap {
            editorService.dateService.dateObservable
                .take(1)
        }.observeOnMain().subscribe { (date, timeZone) ->
            val builder = MaterialDatePicker.Builder.datePicker().apply {
                // MaterialDatePicker selections are UTC milliseconds for a calendar day, so the
                // date's fields in its own time zone are converted to a UTC day.
                setSelection(date.toDateOnlyUtc(timeZone))
            }
            requestDate(builder, REQUEST_DATE) { selection ->
                track(Action.DateSelectorTappedDone)
                // Reverses the conversion: the UTC day fields chosen in the picker are read back
                // as a date in the routine's time zone.
                val selectedDate = Date(selection).utcDateFieldsConvertToTimeZone(timeZone)
                // Goes through setDate, and therefore dateSelectedRelay, so picker results and
                // outside callers reach updateDate by the same path.
                setDate(selectedDate, timeZone)
            }
        }.autoDispose(this)

        dateSelectedRelay.subscribe { (newDate, timeZone) ->
            editorService.dateService.updateDate(newDate, timeZone)
        }.autoDispose(this)

        timeSelectorTappedRelay.switchMap {
            editorService.dateService.dateObservable
                .take(1)
        }.observeOnMain().subscribe { (date, timeZone) ->
            val calendar = date.toCalendarLocalTZ(timeZone)
            val builder = MaterialTimePicker.Builder().apply {
                setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                setHour(calendar[Calendar.HOUR_OF_DAY])
                setMinute(calendar[Calendar.MINUTE])
            }
            // Only the hour and minute of the same calendar change; the day and smaller fields
            // stay. For example, 14:05 changed to 9:30 gives the same day at 09:30.
            requestTime(builder, REQUEST_TIME) { (hour, minute) ->
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = minute
                timeSelectedRelay.accept(calendar.time)
            }
        }.autoDispose(this)

        timeSelectedRelay.subscribe { newDate ->
            editorService.dateService.updateTime(newDate)
        }.autoDispose(this)

        // take(1) comes after flatMap, so this runs only once for the view model's life, on the
        // first children emission after the view becomes visible. Only an empty selection goes on.
        viewIsVisibleRelay
            .filter { isVisible -> isVisible }
            .flatMap {
                editorService.childrenService.selectedChildrenObservable
            }
            .take(1)
            .observeOnMain()
            .filter { it.list.isEmpty() }
            .subscribe {
                // The Edit type has no branch, so existing routines open without the selector.
                when (localToken.type) {
                    // If this is being created, go ahead and request the child selector by default
                    is RoutinesEventEditorType.Create -> {
                        route(RoutineEditorRoute.ChildSelector(isFirstForRoutine = true, instanceToken = localToken))
                    }
                }
            }
            .autoDispose(this)

        // endregion
    }

    /**
     * Setting this feeds viewIsVisibleRelay, which the element cells and the first-visibility
     * check observe.
     */
    override var viewIsVisible: Boolean
        get() = viewIsVisibleRelay.value!!
        set(value) { viewIsVisibleRelay.accept(value) }

    override fun deleteRoutineTapped() {
        tappedDeleteActionRelay.accept(Unit)
    }

    override fun closeTapped() {
        tappedCancelActionRelay.accept(Unit)
    }

    /**
     * Save and Dismiss happen in this order in the same call.
     */
    override fun submitTapped() {
        track(Action.RoutineEditorTappedSaveSubmit)
        editorService.save()
        route(RoutineEditorRoute.Dismiss)
    }

    override fun setDate(date: Date, timeZone: TimeZone) {
        dateSelectedRelay.accept(date to timeZone)
    }

    /**
     * Never called while handlesOnBackPressed stays false.
     */
    override fun handleOnBackPressed() {
        throw UnsupportedOperationException("ViewModel does not support back presses")
    }

    /**
     * Only discards here; this method does no routing.
     */
    override fun confirmDiscard() {
        editorService.discard()
    }

    /**
     * Reached after the ConfirmDeleteDialog route, which only the delete tap triggers.
     */
    override fun confirmDelete() {
        editorService.delete()
    }

    companion object {
        /**
         * Key for the instance token in the SavedStateHandle. The two request keys below tell the
         * date picker request apart from the time picker request.
         */
        private const val STATE_HANDLE_KEY_INSTANCE_TOKEN = "instance_token"
        private const val REQUEST_DATE = "date"
        private const val REQUEST_TIME = "time"
    }
}
