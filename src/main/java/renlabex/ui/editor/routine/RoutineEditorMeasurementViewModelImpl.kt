/*
 * Drives a dropdown for choosing one measurement of a routine editor element, next to a text input
 * view model built from the same element. A BehaviorRelay seeded with the element's current
 * measurement is the shared state: each popup menu item writes its measurement back into the
 * element and then pushes it into the relay, and the title stream reads from that relay. Each call
 * to dropdownTapped emits the one menu built at construction on showPopupMenuObservable. The menu
 * items are fixed when the view model is created.
 */
package renlabex.ui.editor.routine

import android.content.Context
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorMeasurementElement
import renlabex.data.service.feature.routines.entity.RoutineTypeInputMeasurementOptionConfiguration
import renlabex.ui.editor.common.EditorTextInputViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuItemViewModel
import renlabex.ui.menu.SimplePopupMenuViewModel
import renlabex.utility.extension.rx.observeOnMain

class RoutineEditorMeasurementViewModelImpl(
    measurementElement: RoutinesEventEditorMeasurementElement,
    contentService: RoutinesEventEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>,
    context: Context
) : RoutineEditorMeasurementViewModel {

    /**
     * Ties this cell's identity in list diffing to the element's descriptor, not to its selected
     * measurement, so a new selection updates the cell rather than replacing it.
     */
    override val diffId: Any = measurementElement.editorElementDescriptor

    override val textInputViewModel: EditorTextInputViewModel =
        RoutineEditorMeasureEditorTextInputViewModel(
            measurementElement = measurementElement,
            contentService = contentService,
            context = context,
            viewIsVisibleObservable = viewIsVisibleObservable
        )

    override val longestDropdownTitleSize: String

    override val showPopupMenuObservable: Observable<PopupMenuViewModel>

    override val dropdownTitleObservable: Observable<String>

    private val dropdownTappedRelay = PublishRelay.create<Unit>()

    init {
        // The seed lets a new subscriber to the title see the element's current measurement at
        // once, before any menu tap.
        val selectedMeasurementRelay = BehaviorRelay.createDefault<RoutineTypeInputMeasurementOptionConfiguration>(
            measurementElement.selectedMeasurement
        )

        val measurements = measurementElement.configuration.measurements

        // Picks the longest name, keeping the first on a tie. For example, "kg" and "lbs" give
        // "lbs". With no measurements maxByOrNull returns null, so the result is an empty string.
        longestDropdownTitleSize = measurements.map { it.name }.maxByOrNull { it.length }.orEmpty()

        val measurementMenuItems = measurements.map { measurement ->
            SimplePopupMenuItemViewModel(
                measurement.name,
                tapped = {
                    measurementElement.selectedMeasurement = measurement
                    selectedMeasurementRelay.accept(measurementElement.selectedMeasurement)
                }
            )
        }

        val measurementsMenu = SimplePopupMenuViewModel(measurementMenuItems)

        // Picking the measurement that is already shown emits no new title because of
        // distinctUntilChanged.
        dropdownTitleObservable = selectedMeasurementRelay
            .map { it.name }
            .distinctUntilChanged()
            .observeOnMain()

        // Each tap maps to the same menu instance.
        showPopupMenuObservable = dropdownTappedRelay.map { measurementsMenu }
    }

    override fun dropdownTapped() {
        dropdownTappedRelay.accept(Unit)
    }
}
