/*
 * Presents the options of a single-select group element as a list of selectable item buttons. One
 * relay holds the current selection and is shared by every item, so a tap on one item updates how
 * all of them render. The tap handler writes the new choice into the element first and then pushes
 * it to the relay. replayingShare makes all subscribers share one options subscription and gives
 * late subscribers the last built list.
 */
package renlabex.ui.editor.routine

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.routines.entity.RoutineTypeInputGroupSingleSelectOptionConfiguration
import renlabex.data.service.feature.routines.entity.RoutinesEventEditorGroupSingleSelectElement
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.utility.extension.toOptional

class RoutineEditorObservableMultiSelectionContainerViewModel(
    private val selectElement: RoutinesEventEditorGroupSingleSelectElement,
    classroomService: EditorClassroomService
) : MultiSelectionContainerViewModel {

    override val uniqueId: Any
        get() = selectElement.editorElementDescriptor
    override val itemsObservable: Observable<List<MultiSelectionItemButtonViewModel>>

    init {
        // The relay is created once and seeded with the element's current option, so item lists
        // rebuilt for new options keep the same selection state.
        val querySelectedIds = BehaviorRelay
            .createDefault(selectElement.selectedOption.toOptional())

        itemsObservable = selectElement.configuration.optionsObservable(classroomService)
            .map<List<MultiSelectionItemButtonViewModel>> { options: List<RoutineTypeInputGroupSingleSelectOptionConfiguration> ->
                return@map options.map { optionElement ->
                    RoutineEditorGroupMultiSelectionItemViewModel(
                        option = optionElement,
                        selectedOptionObservable = querySelectedIds,
                        enabled = selectElement.enabled,
                    ) { option ->
                        if (selectElement.selectedOption?.diffId == option.diffId) {
                            // Deselect only when the configuration allows no selection
                            if (selectElement.configuration.allowsNull) {
                                selectElement.selectedOption = null
                            }
                        } else {
                            selectElement.selectedOption = option
                        }

                        // The relay is fed from the element after either branch, so it re-emits
                        // the unchanged option when a deselect is refused.
                        querySelectedIds.accept(selectElement.selectedOption.toOptional())
                    }
                }
            }
            .replayingShare()
    }

    override val columnCount: Int
        get() = selectElement.configuration.preferredColumnCount.toInt()
}
