/*
 * Holds one single-select input of a routine event editor, with the current choice kept in a
 * behavior relay that serves reads, writes and change notifications alike. Validity and the
 * request body are both derived from that current choice.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputGroupSingleSelectConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputGroupSingleSelectOptionConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesEventEditorGroupSingleSelectElement
import io.reactivex.rxjava3.core.Observable

class ConcreteRoutinesEventEditorGroupSingleSelectElement(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputGroupSingleSelectConfiguration,
    selectedOption: RoutineTypeInputGroupSingleSelectOptionConfiguration?,
    override val enabled: Boolean
) : RoutinesEventEditorGroupSingleSelectElement {

    /**
     * Kept so a disabled element can tell whether its choice has moved from the one it was built
     * with.
     */
    private val initialSelectedOption: RoutineTypeInputGroupSingleSelectOptionConfiguration? = selectedOption
    private val selectedOptionRelay: BehaviorRelay<Optional<RoutineTypeInputGroupSingleSelectOptionConfiguration>> = BehaviorRelay.createDefault(selectedOption.toOptional())

    override val valid: Boolean
        get() =
            if (!configuration.allowsNull && selectedOption == null) {
                false
            } else if (!enabled && (selectedOption?.diffId != initialSelectedOption?.diffId)) {
                false
            } else {
                true
            }

    override var selectedOption: RoutineTypeInputGroupSingleSelectOptionConfiguration?
        get() = selectedOptionRelay.value!!.unwrap()
        set(value) {
            // Null is stored only when the configuration allows it; otherwise the current choice
            // stays as it is.
            if (value == null) {
                if (configuration.allowsNull) {
                    selectedOptionRelay.accept(Optional.empty())
                }
            } else {
                selectedOptionRelay.accept(value.toOptional())
            }
        }

    fun getRequestBody(): Map<String, Any> = configuration.requestBody(selectedOption)

    /**
     * Compares by diffId, with -1 for no choice, and skip(1) drops the value replayed on
     * subscription, so only later changes emit.
     */
    fun getContentChangedObservable(): Observable<Unit> = selectedOptionRelay
        .distinctUntilChanged { optionalOption -> optionalOption.unwrap()?.diffId ?: -1 }.skip(1L)
        .map { }

    /**
     * Focus is never requested here.
     */
    fun getRequestFocusObservable(): Observable<ConcreteRoutinesEventEditorElement.FocusRequest> = Observable.empty()

    override fun didBlur() {
        // No op
    }

    override fun requestFocus() {
        // No op
    }

}
