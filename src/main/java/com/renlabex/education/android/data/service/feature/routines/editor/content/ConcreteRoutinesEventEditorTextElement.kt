/*
 * Keeps a text input's value in a behavior relay, seeded from the given text or, if that is null,
 * from the configuration's default. Validity and the request body are both computed by the
 * configuration from the current text. Edits are reported through a derived observable.
 * requestFocus and didBlur push Focus and Blur requests onto a publish relay, which only reaches
 * subscribers present at that moment.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputTextConfiguration

import io.reactivex.rxjava3.core.Observable

class ConcreteRoutinesEventEditorTextElement(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputTextConfiguration,
    text: String?
) : RoutinesEventEditorTextElement {
    private val requestFocusRelay = PublishRelay.create<ConcreteRoutinesEventEditorElement.FocusRequest>()
    private val textRelay = BehaviorRelay.createDefault(text ?: configuration.defaultValue)

    override var text: String
        get() = textRelay.value!!
        set(value) {
            textRelay.accept(value)
        }

    override val valid: Boolean
        get() = configuration.validate(text)

    val requestBody: Map<String, Any>
        get() = configuration.requestBody(text)

    val contentChangedObservable: Observable<Unit>
        get() = textRelay.distinctUntilChanged().skip(1).map { Unit }

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Blur)
    }

    val requestFocusObservable: Observable<ConcreteRoutinesEventEditorElement.FocusRequest>
        get() = requestFocusRelay
}
