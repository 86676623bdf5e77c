/*
 * Keeps a toggle's on/off value in a behavior relay, seeded from the given value or, if that is
 * null, from the configuration's default. The configuration's title serves as the element's text,
 * and the element is always valid. The configuration builds the request body from the current
 * value. Value changes are reported through a derived observable, and focus and blur calls are
 * published as focus requests.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputToggleConfiguration

import io.reactivex.rxjava3.core.Observable

import java.util.Date

class ConcreteRoutinesEventEditorToggleElement(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputToggleConfiguration,
    override val notificationEnabledAt: Date?,
    override val enabled: Boolean,
    selectedValueSeed: Boolean?
) : RoutinesEventEditorToggleElement {
    override val valid: Boolean = true

    override val text: String = configuration.title

    private val valueRelay = BehaviorRelay.createDefault(selectedValueSeed ?: configuration.defaultValue)
    private val requestFocusRelay = PublishRelay.create<ConcreteRoutinesEventEditorElement.FocusRequest>()

    override var selectedValue: Boolean
        get() = valueRelay.value!!
        set(value) {
            valueRelay.accept(value)
        }

    val requestBody: Map<String, Any>
        get() = configuration.requestBody(selectedValue)

    val contentChangedObservable: Observable<Unit>
        get() = valueRelay.distinctUntilChanged().skip(1).map { Unit }

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Blur)
    }

    val requestFocusObservable: Observable<ConcreteRoutinesEventEditorElement.FocusRequest>
        get() = requestFocusRelay
}
