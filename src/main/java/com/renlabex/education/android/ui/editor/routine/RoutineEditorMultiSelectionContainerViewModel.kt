/*
 * Turns one select element into a fixed list of item view models that share a single
 * selected-option relay. A tap on any item updates the element, and every item then re-reads its
 * own selection state from that relay.
 */
package com.renlabex.education.android.ui.editor.routine

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorSelectSelectElement
import io.reactivex.rxjava3.core.Observable

class RoutineEditorMultiSelectionContainerViewModel(private val selectElement: RoutinesEventEditorSelectSelectElement) :
    MultiSelectionContainerViewModel {

    override val itemsObservable: Observable<List<MultiSelectionItemButtonViewModel>>

    override val columnCount: Int
        get() = selectElement.configuration.preferredColumnCount.toInt()

    override val uniqueId: Any
        get() = selectElement.editorElementDescriptor

    init {
        // Seeded with the element's current choice, so every item's selection stream emits as soon
        // as it is subscribed.
        val selectedOptionRelay = BehaviorRelay.createDefault(selectElement.selectedOption.toOptional())
        val options = selectElement.configuration.options
        val itemViewModels = options.map { option ->
            RoutineEditorMultiSelectionItemViewModel(option, selectedOptionRelay, selectElement.enabled) { tappedOption ->
                if (selectElement.selectedOption?.diffId == tappedOption.diffId) {
                    // Tapping the option that is already selected clears it only when the
                    // configuration allows no selection; otherwise the tap leaves it selected.
                    if (selectElement.configuration.allowsNull) {
                        selectElement.selectedOption = null
                    }
                } else {
                    selectElement.selectedOption = tappedOption
                }
                // This emits even when nothing changed, and each item drops the repeat through
                // distinctUntilChanged.
                selectedOptionRelay.accept(selectElement.selectedOption.toOptional())
            }
        }

        itemsObservable = Observable.just(itemViewModels)
    }
}
