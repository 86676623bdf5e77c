/*
 * Implements the measurement view model over a RoutinesEventEditorMeasurementElement. The selected
 * measurement is kept both on the element and in a BehaviorRelay seeded from it. Choosing a popup
 * item writes the element, then pushes the value to the relay, which drives the dropdown title.
 * Taps go through a PublishRelay and each maps to one menu built at construction, so taps made
 * while nothing is subscribed are lost.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuViewModel
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorMeasurementElement
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel

import io.reactivex.rxjava3.core.Observable

class RoutineEditorMeasurementViewModelImpl(
  measurementElement: RoutinesEventEditorMeasurementElement,
  contentService: RoutinesEventEditorContentService,
  viewIsVisibleObservable: Observable<Boolean>,
  context: Context
) : RoutineEditorMeasurementViewModel {

  /**
   * Identity for diffing comes from the element's descriptor, not from this instance.
   */
  override val diffId: Any = measurementElement.editorElementDescriptor

  private val dropdownTappedRelay = PublishRelay.create<Unit>()
  private val selectedMeasurementRelay = BehaviorRelay.createDefault(measurementElement.selectedMeasurement)

  override val textInputViewModel: EditorTextInputViewModel = RoutineEditorMeasureEditorTextInputViewModel(
    measurementElement = measurementElement,
    contentService = contentService,
    context = context,
    viewIsVisibleObservable = viewIsVisibleObservable
  )

  /**
   * Picks the longest measurement name, keeping the first on ties: "kg", "lb", "pounds" gives
   * "pounds", and an empty list gives "".
   */
  override val longestDropdownTitleSize =
    measurementElement.configuration.measurements
      .map { it.name }
      .maxWithOrNull { left, right ->
        left.length.compareTo(right.length)
    } ?: ""

  private val popupMenuViewModel = SimplePopupMenuViewModel(
    measurementElement.configuration.measurements.map { measurementConfiguration ->
      SimplePopupMenuItemViewModel(
        title = measurementConfiguration.name,
        onClick = {
          measurementElement.selectedMeasurement = measurementConfiguration
          selectedMeasurementRelay.accept(measurementElement.selectedMeasurement)
        }
      )
    }
  )

  /**
   * Picking the measurement already shown emits nothing new, because equal names are filtered out.
   */
  override val dropdownTitleObservable: Observable<String> =
    selectedMeasurementRelay
      .map { it.name }
      .distinctUntilChanged()
      .observeOnMain()

  override val showPopupMenuObservable: Observable<PopupMenuViewModel> =
    dropdownTappedRelay.map { popupMenuViewModel }

  override fun dropdownTapped() {
    dropdownTappedRelay.accept(Unit)
  }

}
