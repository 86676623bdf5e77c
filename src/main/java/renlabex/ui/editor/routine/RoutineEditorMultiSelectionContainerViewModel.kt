/*
 * Builds the view model for a single-choice button grid. It creates one item view model per
 * configured option, and all of them share one BehaviorRelay holding the current selection. When
 * an item is tapped, the toggle rule is applied to the element's selectedOption and the result is
 * pushed into the relay. Each item derives its own selected state from the relay. itemsObservable
 * emits the fixed item list once.
 */
package renlabex.ui.editor.routine

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorSelectSelectElement
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration
import renlabex.utility.extension.toOptional

class RoutineEditorMultiSelectionContainerViewModel(
    private val selectElement: RoutinesEventEditorSelectSelectElement
) : MultiSelectionContainerViewModel {

    override val uniqueId: Any
        get() = selectElement.editorElementDescriptor

    override val columnCount: Int
        get() = selectElement.configuration.preferredColumnCount.toInt()

    override val itemsObservable: Observable<List<MultiSelectionItemButtonViewModel>>

    init {
        // The relay holds an Optional because no selection is a valid state.
        val selectedOptionRelay = BehaviorRelay.createDefault<Optional<RoutineTypeInputSelectSelectOptionConfiguration>>(
            selectElement.selectedOption.toOptional()
        )

        itemsObservable = selectElement.configuration.options
            .map { option ->
                RoutineEditorMultiSelectionItemViewModel(
                    option = option,
                    selectedOptionObservable = selectedOptionRelay,
                    enabled = selectElement.enabled,
                    onSelected = { selectedOption ->
                        val currentSelectedOption = selectElement.selectedOption

                        // Tapping the already selected option clears it, if no selection is allowed
                        if (currentSelectedOption?.diffId == selectedOption.diffId) {
                            // Options are matched by diffId, not by reference. Suppose A is
                            // selected and A is tapped again. With allowsNull, the selection
                            // becomes null. Without it, A stays selected.
                            if (selectElement.configuration.allowsNull) {
                                selectElement.selectedOption = null
                            }
                        } else {
                            selectElement.selectedOption = selectedOption
                        }

                        selectedOptionRelay.accept(selectElement.selectedOption.toOptional())
                    }
                )
            }
            .let { Observable.just<List<MultiSelectionItemButtonViewModel>>(it) }
    }
}
