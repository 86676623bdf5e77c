/*
 * Exposes a grid of selectable option buttons for a single-select group element, where at most one
 * option is chosen at a time. A behavior relay holds the current selection and is shared by every
 * item view model, so all buttons can reflect the same choice. Tapping an item runs the callback,
 * which updates the element's selectedOption and then pushes the new value into the relay. The
 * item list comes from the options the configuration loads through the classroom service.
 */
package com.renlabex.education.android.ui.editor.routine

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputGroupSingleSelectOptionConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesEventEditorGroupSingleSelectElement
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService
import io.reactivex.rxjava3.core.Observable

class RoutineEditorObservableMultiSelectionContainerViewModel(
    private val selectElement: RoutinesEventEditorGroupSingleSelectElement,
    classroomService: EditorClassroomService,
) : MultiSelectionContainerViewModel {

    override val columnCount: Int
        get() = selectElement.configuration.preferredColumnCount.toInt()

    override val uniqueId: Any
        get() = selectElement.editorElementDescriptor

    /**
     * Seeded with the element's current selection, so new subscribers see it right away.
     */
    private val relay =
        BehaviorRelay.createDefault<Optional<RoutineTypeInputGroupSingleSelectOptionConfiguration>>(
            selectElement.selectedOption.toOptional()
        )

    override val itemsObservable: Observable<List<MultiSelectionItemButtonViewModel>> =
        selectElement.configuration.optionsObservable(classroomService)
            .map { selectOptions ->
                selectOptions.map { selectOption ->
                    RoutineEditorGroupMultiSelectionItemViewModel(
                        selectOption,
                        relay,
                        selectElement.enabled,
                        { toggledOption ->
                            if (selectElement.selectedOption?.diffId == toggledOption.diffId) {
                                if (selectElement.configuration.allowsNull) {
                                    selectElement.selectedOption = null
                                }
                            } else {
                                selectElement.selectedOption = toggledOption
                            }
                            // Publishes after the mutation, so the relay always mirrors
                            // selectElement.selectedOption.
                            relay.accept(selectElement.selectedOption.toOptional())
                        }
                    )
                }
            }.replayingShare()
}
