/*
 * Runs a screen that creates or edits a routine event. It turns the streams of one editor service
 * into LiveData and a cell list for the view, and turns user taps into routes or service calls.
 * The init block first gets an instance token, builds the editor service from it, and then derives
 * every display field from that service. Taps arrive through relays, and each relay has one
 * subscription in init. That subscription reads the service's current state once, then opens a
 * picker, shows a dialog or dismisses the screen. All subscriptions are tied to this view model
 * through autoDispose.
 */
package renlabex.ui.editor.routine

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import kotlin.collections.plus
import kotlin.collections.lastOrNull

import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInstanceToken
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorService
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorType as RoutinesEventEditorDetailType
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorElement
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.cell.SimpleHairlineCellViewModel
import renlabex.ui.common.cell.SimpleContentEndCellViewModel
import renlabex.ui.editor.common.EditorChildSelectCellViewModelImpl
import renlabex.ui.editor.common.EditorDateTimeSelectCellViewModelImpl
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectControlViewModel
import renlabex.ui.editor.routine.dateSelect.RoutineEditorDateSelectControlViewModel
import renlabex.ui.editor.routine.dateSelect.RoutineEditorTimeSelectControlViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.toCalendarLocalTZ
import renlabex.utility.extension.toDateOnlyUtc
import renlabex.utility.extension.utcDateFieldsConvertToTimeZone
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.ui.ViewState

class RoutineEditorViewModelImpl @Inject constructor(
  application: Application,
  savedStateHandle: SavedStateHandle,
  serviceFactory: RoutinesEventEditorService.Factory
) : FeatureViewModel<RoutineEditorRoute>(application), RoutineEditorViewModel {

  override val stateViewModel: StateViewModel = RoutineEditorStateViewModel

  // Relays
  private val viewIsVisibleRelay = BehaviorRelay.createDefault(false)
  /**
   * Publish relays keep no value, so each tap is handled only by the subscription set up in init
   * and is never replayed.
   */
  private val tappedCancelActionRelay = PublishRelay.create<Unit>()
  private val tappedDeleteActionRelay = PublishRelay.create<Unit>()
  private val dateSelectorTappedRelay = PublishRelay.create<Unit>()
  /**
   * The date travels with its time zone so the service updates both together, whether the value
   * came from the picker or from a direct setDate call.
   */
  private val dateSelectedRelay = PublishRelay.create<Pair<Date, TimeZone>>()
  private val timeSelectorTappedRelay = PublishRelay.create<Unit>()
  /**
   * Carries a full Date whose hour and minute were set from the time picker, built from the
   * event's current date.
   */
  private val timeSelectedRelay = PublishRelay.create<Date>()

  // Services
  private val editorService: RoutinesEventEditorService

  // LiveData
  override val title: LiveData<String>
  override val submitButtonText: LiveData<String>
  override val isSubmitEnabled: LiveData<Boolean>
  override val handlesOnBackPressed: LiveData<Boolean>
  override val deletionAvailable: LiveData<Boolean>

  // Data Source
  override val dataSource: LiveData<List<RoutineEditorCell>>

  /**
   * Emits the diffId of each focused content element, with null focus dropped, so the view can
   * scroll to that cell.
   */
  override val scrollToDestinationDiffIdObservable: Observable<Any>

  init {

    // When saved state already holds a token, it is reused so the editor reattaches to the same
    // instance. Only on first creation is a token built from the fragment argument type and stored
    // under the same key.
    val token: RoutinesEventEditorInstanceToken = if (savedStateHandle.contains("instance_token")) {
      savedStateHandle["instance_token"]!!
    } else {
      val type = RoutineEditorFragmentArgs.fromSavedStateHandle(savedStateHandle).type
      val token = RoutinesEventEditorInstanceToken(type)
      savedStateHandle["instance_token"] = token
      token
    }

    // Created before any field below, because every derived stream and cell reads from this
    // service.
    editorService = serviceFactory.create(token).also { registerService(it) }

    // Re-emits whenever the routine preview name changes. For example, Create with a routine named
    // "Nap" formats routine_editor_new_title with "nap".
    title = Observable.combineLatest(
      editorService.detailService.typeSingle.toObservable(),
      editorService.detailService.routinePreviewObservable.map { it.name }
    ) { type, routineName ->
      val name = routineName.lowercase()
      when (type) {
        RoutinesEventEditorDetailType.Create -> getString(R.string.routine_editor_new_title, name)
        RoutinesEventEditorDetailType.Edit -> getString(R.string.routine_editor_edit_title, name)
      }
    }.observeOnMain().toLiveData()

    // Create shows the add label and Edit shows the save label; the Single yields one value, so
    // the text never changes afterward.
    submitButtonText = editorService.detailService.typeSingle.toObservable()
      .map {
        when (it) {
          RoutinesEventEditorDetailType.Create -> getString(R.string.add_button)
          RoutinesEventEditorDetailType.Edit -> getString(R.string.save_button)
        }
      }
      .observeOnMain()
      .toLiveData()

    // replayingShare lets LiveData observers share one upstream subscription and get the latest
    // submit state on attach.
    isSubmitEnabled = editorService.detailService.canSubmitObservable
      .replayingShare()
      .observeOnMain()
      .toLiveData()

    // Fixed at false, since handleOnBackPressed below throws if called.
    handlesOnBackPressed = MutableLiveData(false)

    // Delete is offered only in the Edit type.
    deletionAvailable = editorService.detailService.typeSingle
      .map { it == RoutinesEventEditorDetailType.Edit }
      .toObservable()
      .observeOnMain()
      .toLiveData()

    // Built once and reused in every emitted list. A manual tap opens the child selector with
    // false, while the automatic open below passes true.
    val header = listOf(
      ChildSelect(
        EditorChildSelectCellViewModelImpl(
          childSelectControlViewModel = RoutineEditorChildSelectControlViewModel(editorService, context),
          _childSelectorTapped = {
            track(Action.RoutineEditorTappedChildSelector)
            route(RoutineEditorRoute.ChildSelector(false, token))
          }
        )
      ),
      Hairline(SimpleHairlineCellViewModel())
    )

    // The date and time cells forward taps to relays instead of opening pickers, so each picker is
    // seeded from the service's current date and zone.
    val dateTimeCells = listOf(
      DateTimeSelect(
        EditorDateTimeSelectCellViewModelImpl(
          dateSelectControlViewModel = RoutineEditorDateSelectControlViewModel(editorService.dateService, context),
          timeSelectControlViewModel = RoutineEditorTimeSelectControlViewModel(editorService.dateService),
          _dateSelectorTapped = {
            track(Action.RoutineEditorTappedDateSelector)
            dateSelectorTappedRelay.accept(Unit)
          },
          _timeSelectorTapped = {
            track(Action.RoutineEditorTappedTimeSelector)
            timeSelectorTappedRelay.accept(Unit)
          }
        )
      ),
      Hairline(SimpleHairlineCellViewModel())
    )

    // Each element kind maps to one cell type. SingleSelect and GroupSingleSelect both become
    // Selection cells, and only the group variant also gets the classroom service.
    val contentCells =
      editorService.contentService.elementsObservable.applyDiffToList { element ->
        when (element) {
          is RoutinesEventEditorElement.Text -> Text(
            RoutineEditorTextInputViewModelImpl(
              element.element, editorService.contentService, viewIsVisibleRelay
            )
          )

          is RoutinesEventEditorElement.SingleSelect -> Selection(
            RoutineEditorMultiSelectionContainerViewModel(element.element)
          )

          is RoutinesEventEditorElement.GroupSingleSelect -> Selection(
            RoutineEditorObservableMultiSelectionContainerViewModel(
              element.element, editorService.childrenService.selectService.classroomService
            )
          )

          is RoutinesEventEditorElement.Measurement -> Measurement(
            RoutineEditorMeasurementViewModelImpl(
              element.element,
              editorService.contentService,
              viewIsVisibleRelay,
              context
            )
          )

          is RoutinesEventEditorElement.Toggle -> Toggle(
            RoutineEditorNotificationToggleViewModel(
              element.element,
              editorService.childrenService,
              editorService.dateService.timeZoneObservable,
              context
            )
          )
        }
      }.map { contentCells ->
        mutableListOf<RoutineEditorCell>().apply {
          // A hairline goes before a Text or Measurement cell only when the previous content cell
          // is Measurement, Text or Selection. For example, Selection, Text, Toggle, Measurement
          // becomes Selection, Hairline, Text, Toggle, Measurement. The first content cell never
          // gets one, since the builder list starts empty.
          contentCells.forEach { cell ->
            if (cell is Text || cell is Measurement) {
              when (lastOrNull()) {
                is Measurement, is Text, is Selection -> {
                  add(Hairline(SimpleHairlineCellViewModel()))
                }
                else -> Unit
              }
            }
            add(cell)
          }
        }
      }

    val footer = listOf(
      ContentEnd(SimpleContentEndCellViewModel())
    )

    // The footer stream emits once, so the full list is rebuilt as header, date-time cells,
    // content and footer each time the content changes.
    dataSource = Observable.combineLatest(contentCells, Observable.just(footer)) { content, footer ->
      header + dateTimeCells + content + footer
    }.replayingShare()
      .observeOnMain()
      .toLiveData()

    scrollToDestinationDiffIdObservable =
      editorService.contentService.focusedElementObservable
        .filterNull()
        .map { it.diffId }
        .observeOnMain()

    // Each cancel tap reads the view state once. Only in Normal state with submit possible does
    // the discard warning appear; any other state gives false, which discards and dismisses at
    // once. switchMap drops a check that is still pending when a new tap arrives.
    tappedCancelActionRelay
      .switchMap {
        stateViewModel.viewStateObservable
          .take(1)
          .flatMap { state ->
            when (state) {
              ViewState.Normal -> editorService.detailService.canSubmitObservable.take(
                1
              )

              else -> Observable.just(false)
            }
          }
      }
      .observeOnMain()
      .subscribe { shouldConfirmDiscard ->
        if (shouldConfirmDiscard) {
          route(RoutineEditorRoute.DiscardWarningDialog)
        } else {
          editorService.discard()
          route(RoutineEditorRoute.Dismiss)
        }
      }
      .autoDispose(this)

    // The tap only asks for confirmation; deletion happens in confirmDelete.
    tappedDeleteActionRelay.subscribe {
      route(RoutineEditorRoute.ConfirmDeleteDialog)
    }
      .autoDispose(this)

    // The picker works in UTC milliseconds, so the current date is converted to a UTC date-only
    // value in the event's zone for the initial selection.
    dateSelectorTappedRelay
      .switchMap {
        editorService.dateService.dateObservable.take(1)
      }
      .observeOnMain()
      .subscribe { (date, timeZone) ->
        requestDate(
          MaterialDatePicker.Builder.datePicker()
            .setSelection(date.toDateOnlyUtc(timeZone)),
          "date",
          { utcDate ->
            track(Action.DateSelectorTappedDone)
            // The picked UTC day is turned back into date fields in the event's zone. It then goes
            // through setDate, the same path the view can call directly, to reach updateDate.
            setDate(
              Date(utcDate!!).utcDateFieldsConvertToTimeZone(timeZone),
              timeZone
            )
          }
        )
      }
      .autoDispose(this)

    dateSelectedRelay
      .subscribe { (date, timeZone) -> editorService.dateService.updateDate(date, timeZone) }
      .autoDispose(this)

    timeSelectorTappedRelay
      .switchMap {
        // take(1) reads only the current date and zone; later date changes do not reopen the
        // picker.
        editorService.dateService.dateObservable.take(1)
      }
      .observeOnMain()
      .subscribe { (date, timeZone) ->
        val calendar = date.toCalendarLocalTZ(timeZone)
        // The keyboard-mode time picker starts at the hour and minute of the current date in the
        // event's zone.
        requestTime(
          MaterialTimePicker.Builder().setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
            .setHour(calendar[Calendar.HOUR_OF_DAY])
            .setMinute(calendar[Calendar.MINUTE]),
          "time",
          { (hour, minute) ->
            calendar[Calendar.HOUR_OF_DAY] = hour
            // Only hour and minute change on the calendar copy, so the day and the remaining
            // fields stay as they were. For example, a current 09:15 with 14:30 picked gives the
            // same day at 14:30.
            calendar[Calendar.MINUTE] = minute
            timeSelectedRelay.accept(calendar.time)
          }
        )
      }
      .autoDispose(this)

    timeSelectedRelay
      .subscribe { date -> editorService.dateService.updateTime(date) }
      .autoDispose(this)

    // Runs at most once per view model, on the first time the view is visible. It checks the
    // selected children once, and if none are selected while creating, it opens the child selector
    // automatically.
    viewIsVisibleRelay
      .filter { it }
      .flatMap { editorService.childrenService.selectedChildrenObservable }
      .take(1)
      .observeOnMain()
      .filter { it.list.isEmpty() }
      .subscribe {
        if (token.type is RoutinesEventEditorType.Create) {
          route(RoutineEditorRoute.ChildSelector(true, token))
        }
      }
      .autoDispose(this)
  }

  /**
   * Backed by the relay, which always holds a value, so the getter's non-null assertion holds.
   */
  override var viewIsVisible: Boolean
    get() = viewIsVisibleRelay.value!!
    set(value) = viewIsVisibleRelay.accept(value)

  override fun deleteRoutineTapped() {
    tappedDeleteActionRelay.accept(Unit)
  }

  override fun closeTapped() {
    tappedCancelActionRelay.accept(Unit)
  }

  /**
   * Saves and dismisses right away without waiting on any result from the service.
   */
  override fun submitTapped() {
    track(Action.RoutineEditorTappedSaveSubmit)
    editorService.save()
    route(RoutineEditorRoute.Dismiss)
  }

  override fun setDate(date: Date, timeZone: TimeZone) {
    dateSelectedRelay.accept(date to timeZone)
  }

  override fun handleOnBackPressed() {
    throw UnsupportedOperationException("ViewModel does not support back presses")
  }

  /**
   * Unlike the cancel path without a warning, this only discards; it does not route anywhere
   * itself.
   */
  override fun confirmDiscard() {
    editorService.discard()
  }

  override fun confirmDelete() {
    editorService.delete()
  }
}
