/*
 * Models a single-choice input whose current option lives in a BehaviorRelay of Optional, so the
 * getter always has a value and new subscribers see the latest one. The starting option is
 * resolved once, from the seed, then the configuration default, then null or the first option. The
 * setter only accepts options found by diffId in the configuration. Validity, the request body and
 * the change stream all read that relay, while focus calls do nothing.
 */
package renlabex.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ConcreteRoutinesEventEditorSelectSelectElement(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputSelectSelectConfiguration,
    selectedOption: RoutineTypeInputSelectSelectOptionConfiguration?,
    override val enabled: Boolean
) : RoutinesEventEditorSelectSelectElement {

    companion object {
        /**
         * Tries each source in turn, matching by diffId so the configuration's own instance is
         * returned: seed, then default, then null if allowsNull, else options[0]. Example: a seed
         * with diffId 5 that is absent and a default with diffId 2 that is present give option 2.
         */
        private fun findInitialOption(
            seedOption: RoutineTypeInputSelectSelectOptionConfiguration?,
            configuration: RoutineTypeInputSelectSelectConfiguration
        ) = when {
            seedOption != null -> configuration.options.firstOrNull { it.diffId == seedOption.diffId }
            else ->  null
        } ?: configuration.defaultOption?.let { default ->
            configuration.options.firstOrNull { it.diffId == default.diffId }
        } ?: if(configuration.allowsNull) null else configuration.options[0]
    }

    /**
     * Kept so valid can compare a disabled element's current choice against the one it started
     * with.
     */
    private val initialSelectedOption = findInitialOption(selectedOption, configuration)
    private val selectedOptionRelay = BehaviorRelay.createDefault(initialSelectedOption.toOptional())

    override val valid: Boolean get() {
        if(!configuration.allowsNull && selectedOption == null) {
            return false
        }

        // If the element is disabled, the current value needs to be the same as the initial value.
        if(!enabled && selectedOption?.diffId != initialSelectedOption?.diffId) {
            return false
        }

        return true
    }

    override var selectedOption: RoutineTypeInputSelectSelectOptionConfiguration?
        get() = selectedOptionRelay.value!!.unwrap()
        set(value) {
            if(value != null) {
                // Find the matching option and set it
                val option = configuration.options.find { it.diffId == value.diffId } ?: return
                selectedOptionRelay.accept(option.toOptional())
            } else {
                // Clearing is dropped when nulls are not allowed, so the value keeps its last
                // option.
                if(configuration.allowsNull) {
                    selectedOptionRelay.accept(Optional.empty())
                }
            }
        }

    val requestBody: Map<String, Any>
        get() = configuration.requestBody(selectedOption)

    override fun requestFocus() { /* No-op */ }

    val requestFocusObservable
        get() = Observable.empty<ConcreteRoutinesEventEditorElement.FocusRequest>()

    /**
     * Compares by diffId, with -1 standing for no choice, so selecting the same option again emits
     * nothing.
     */
    val contentChangedObservable get() = selectedOptionRelay
        .distinctUntilChanged { it.unwrap()?.diffId ?: -1 }
        .skip(1) // Skip the initial value
        .map { }

    override fun didBlur() { /* No-op */ }
}
