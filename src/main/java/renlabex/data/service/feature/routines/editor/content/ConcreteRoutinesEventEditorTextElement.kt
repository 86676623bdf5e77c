/*
 * Holds a free-text input in a BehaviorRelay seeded with the given text or the configuration
 * default. Validity and the request body are computed by the configuration from the current text.
 * Focus and blur requests go through a PublishRelay, so only current subscribers receive them.
 * Content changes are signalled as Unit after the first value.
 */
package renlabex.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.feature.routines.entity.RoutineTypeInputTextConfiguration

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

    override val valid: Boolean get() = configuration.validate(text)
    val requestBody: Map<String, Any> get() = configuration.requestBody(text)

    /**
     * Setting the same string again emits nothing, because consecutive equal values are dropped.
     */
    val contentChangedObservable get() = textRelay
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
