/*
 * Holds a select input's current choice in a behavior relay, seeded with an initial option that
 * has been resolved against the configuration. A write stores the configuration's own option with
 * the same diffId; it ignores options not found there, and it ignores null when the configuration
 * disallows null. A read unwraps the relay's latest value. The same relay drives change
 * notifications, while focus calls do nothing and the focus stream never emits.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputSelectSelectConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration

import io.reactivex.rxjava3.core.Observable

class ConcreteRoutinesEventEditorSelectSelectElement(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputSelectSelectConfiguration,
    selectedOption: RoutineTypeInputSelectSelectOptionConfiguration?,
    override val enabled: Boolean
) : RoutinesEventEditorSelectSelectElement {
    /**
     * Must be resolved before the relay is created, since it seeds the relay, and valid later
     * compares against it.
     */
    private val initialSelectedOption = findInitialOption(selectedOption, configuration)
    private val selectedOptionRelay = BehaviorRelay.createDefault(toOptional(initialSelectedOption))

    override val valid: Boolean
        get() {
            // Some configurations must have null explicitly excluded
            if (!configuration.allowsNull && selectedOption == null)
                return false

            // In a disabled state the value can never be changed, its valid state is that of what was given to the constructor
            if (!enabled && selectedOption?.diffId != initialSelectedOption?.diffId)
                return false

            return true
        }

    override var selectedOption: RoutineTypeInputSelectSelectOptionConfiguration?
        get() = unwrap(selectedOptionRelay.value!!)
        set(value) {
            if (value != null) {
                (configuration.options.firstOrNull { it.diffId == value.diffId })
                    ?.let { selectedOptionRelay.accept(toOptional(it)) }
            } else if (configuration.allowsNull) {
                selectedOptionRelay.accept(Optional.empty())
            }
        }

    val requestBody: Map<String, Any>
        get() = configuration.requestBody(selectedOption)

    val contentChangedObservable: Observable<Unit>
        get() = selectedOptionRelay
            .distinctUntilChanged { it -> unwrap(it)?.diffId ?: -1 }
            .skip(1)
            .map { Unit }

    val requestFocusObservable: Observable<ConcreteRoutinesEventEditorElement.FocusRequest>
        get() = Observable.empty()

    override fun requestFocus() {
        // NOOP
    }

    override fun didBlur() {
        // NOOP
    }

    companion object {
        /**
         * Tries the seed first and then the default, using each only if an option with the same
         * diffId exists. Otherwise it falls back to the first option, or to null when null is
         * allowed. Throws when options is empty and null is disallowed.
         */
        private fun findInitialOption(
            seedOption: RoutineTypeInputSelectSelectOptionConfiguration?,
            configuration: RoutineTypeInputSelectSelectConfiguration
        ): RoutineTypeInputSelectSelectOptionConfiguration? {
            // First attempt to use the given value, if it exists in the configuration
            if (seedOption != null) {
                configuration.options.firstOrNull { it.diffId == seedOption.diffId }?.let {
                    return it
                }
            }

            // Otherwise attempt to use the defined default option if it exists
            configuration.defaultOption?.let { defaultOption ->
                configuration.options.firstOrNull { it.diffId == defaultOption.diffId }?.let {
                    return it
                }
            }

            // Failing that we fallback to the first option if null isn't valid
            return if (!configuration.allowsNull) {
                configuration.options[0]
            } else {
                null
            }
        }
    }
}
