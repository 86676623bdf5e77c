/*
 * Holds an on/off input whose value starts as the seed or the configuration default. The value
 * lives in a BehaviorRelay that is read by the getter, the request body and the change stream. The
 * label is the configuration title, and focus and blur requests are pushed to a PublishRelay for
 * current subscribers.
 */
package renlabex.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import java.util.Date

import renlabex.data.service.feature.routines.entity.RoutineTypeInputToggleConfiguration

class ConcreteRoutinesEventEditorToggleElement(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputToggleConfiguration,
    override val notificationEnabledAt: Date?,
    override val enabled: Boolean,
    selectedValueSeed: Boolean?
) : RoutinesEventEditorToggleElement {
    /**
     * Any Boolean is acceptable, so the element is always valid.
     */
    override val valid = true

    override val text = configuration.title
    private val valueRelay = BehaviorRelay.createDefault<Boolean>(selectedValueSeed ?: configuration.defaultValue)
    private val requestFocusRelay = PublishRelay.create<ConcreteRoutinesEventEditorElement.FocusRequest>()

    override var selectedValue: Boolean
        get() = valueRelay.value!!
        set(value) {
            valueRelay.accept(value)
        }

    val requestBody get() = configuration.requestBody(selectedValue)

    /**
     * Example: starting at false, then setting true, true and false emits two signals; the
     * repeated true is dropped and the starting value is skipped.
     */
    val contentChangedObservable get() = valueRelay
        .distinctUntilChanged()
        .skip(1) // Skip the initial value
        .map { }

    val requestFocusObservable: Observable<ConcreteRoutinesEventEditorElement.FocusRequest> get() = requestFocusRelay

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Blur)
    }
}
