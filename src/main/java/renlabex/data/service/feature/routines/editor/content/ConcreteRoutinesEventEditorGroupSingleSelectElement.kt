/*
 * Keeps the current choice of a group single-select input in a BehaviorRelay seeded with the
 * starting option. The setter writes to the relay, and the getter, requestBody and the change
 * stream all read from it. Validity compares the current choice with the starting one that is kept
 * on the side.
 */
package renlabex.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.routines.entity.RoutineTypeInputGroupSingleSelectConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputGroupSingleSelectOptionConfiguration
import renlabex.data.service.feature.routines.entity.RoutinesEventEditorGroupSingleSelectElement
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Optional

class ConcreteRoutinesEventEditorGroupSingleSelectElement constructor(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputGroupSingleSelectConfiguration,
    selectedOption: RoutineTypeInputGroupSingleSelectOptionConfiguration?,
    override val enabled: Boolean
) : RoutinesEventEditorGroupSingleSelectElement {

    /**
     * Kept so that valid can tell whether a disabled element's choice has moved from its start.
     */
    private val initialSelectedOption = selectedOption

    private val selectedOptionRelay =
        BehaviorRelay.createDefault(selectedOption.toOptional())

    override val valid: Boolean
        get() {
            // An empty choice is invalid unless the configuration explicitly allows null.
            if ((configuration.allowsNull != true) && selectedOption == null) return false
            // Options are compared by diffId, not by equality. A disabled element whose diffId has
            // changed fails validation.
            if (enabled != true && selectedOption?.diffId != initialSelectedOption?.diffId) return false
            return true
        }

    override var selectedOption: RoutineTypeInputGroupSingleSelectOptionConfiguration?
        get() {
            // The relay is created with a default value, so it always holds a value here.
            val option = selectedOptionRelay.value
            return option!!.unwrap()
        }
        set(value) {
            // Setting null when null is not allowed is ignored, and the previous choice stays.
            if (value == null) {
                if (configuration.allowsNull == true) selectedOptionRelay.accept(Optional.empty())
                return
            }

            selectedOptionRelay.accept(value.toOptional())
        }

    override fun requestFocus() = Unit
    override fun didBlur() = Unit

    val requestBody: Map<String, Any>
        get() = configuration.requestBody(selectedOption)

    // Emits when the selected option's diffId changes, skipping the initial value
    val contentChangedObservable: Observable<Unit>
        get() = selectedOptionRelay
                .distinctUntilChanged { it.unwrap()?.diffId ?: -1 }
                .skip(1L)
                .map { }

    /**
     * This stream completes at once without emitting, so this element never asks for focus. The
     * requestFocus and didBlur methods likewise do nothing.
     */
    val requestFocusObservable: Observable<ConcreteRoutinesEventEditorElement.FocusRequest>
        get() = Observable.empty()
}
