/*
 * Wraps five concrete routines event editor element kinds in one sealed type so a form can treat
 * them uniformly. Each property dispatches with an exhaustive when to the wrapped element,
 * exposing its validity, request body, descriptor, and its content-change and focus streams.
 * Adding a variant means adding a branch to every property, which the compiler enforces because
 * the when expressions have no else branch.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import io.reactivex.rxjava3.core.Observable

sealed class ConcreteRoutinesEventEditorElement : RoutinesEventEditorElementDescriptorConvertible {

    data class SingleSelect(val element: ConcreteRoutinesEventEditorSelectSelectElement) : ConcreteRoutinesEventEditorElement()
    data class Text(val element: ConcreteRoutinesEventEditorTextElement) : ConcreteRoutinesEventEditorElement()
    data class Measurement(val element: ConcreteRoutinesEventEditorMeasurementElement) : ConcreteRoutinesEventEditorElement()
    data class GroupSingleSelect(val element: ConcreteRoutinesEventEditorGroupSingleSelectElement) : ConcreteRoutinesEventEditorElement()
    data class Toggle(val element: ConcreteRoutinesEventEditorToggleElement) : ConcreteRoutinesEventEditorElement()

    /**
     * Kinds of focus change an element can ask for; requestFocusObservable pairs each with the
     * asking element's descriptor.
     */
    enum class FocusRequest { Focus, Blur }

    /**
     * Rewraps the inner element into the matching RoutinesEventEditorElement case; for example
     * Text(t) yields RoutinesEventEditorElement.Text(t.element).
     */
    val routinesEventEditorElement: RoutinesEventEditorElement get() = when(this) {
        is SingleSelect -> RoutinesEventEditorElement.SingleSelect(element.element)
        is Text -> RoutinesEventEditorElement.Text(element.element)
        is Measurement -> RoutinesEventEditorElement.Measurement(element.element)
        is GroupSingleSelect -> RoutinesEventEditorElement.GroupSingleSelect(element.element)
        is Toggle -> RoutinesEventEditorElement.Toggle(element.element)
    }

    /**
     * Reflects only the wrapped element's own validity and is recomputed on every read, not
     * cached.
     */
    val valid: Boolean get() = when(this) {
        is SingleSelect -> element.valid
        is Text -> element.valid
        is Measurement -> element.valid
        is GroupSingleSelect -> element.valid
        is Toggle -> element.valid
    }

    /**
     * Key-value fields this element contributes to a request; Measurement and GroupSingleSelect
     * call getRequestBody(), while the other kinds read a property.
     */
    val requestBody: Map<String,Any> get() = when(this) {
        is SingleSelect -> element.requestBody
        is Text -> element.requestBody
        is Measurement -> element.getRequestBody()
        is GroupSingleSelect -> element.getRequestBody()
        is Toggle -> element.requestBody
    }

    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor get() = when(this) {
        is SingleSelect -> element.editorElementDescriptor
        is Text -> element.editorElementDescriptor
        is Measurement -> element.editorElementDescriptor
        is GroupSingleSelect -> element.editorElementDescriptor
        is Toggle -> element.editorElementDescriptor
    }

    /**
     * Hands back the wrapped element's change stream, which carries no data, only the fact that
     * content changed.
     */
    val contentChangedObservable: Observable<Unit> get() = when(this) {
        is SingleSelect -> element.contentChangedObservable
        is Text -> element.contentChangedObservable
        is Measurement -> element.getContentChangedObservable()
        is GroupSingleSelect -> element.getContentChangedObservable()
        is Toggle -> element.contentChangedObservable
    }

    /**
     * Tags each focus request with the element's descriptor, so a merged stream from several
     * elements still shows which one asked; for example a Blur from a Text element arrives as
     * Pair(descriptor, Blur). The descriptor is read at each emission, inside the map lambda.
     */
    val requestFocusObservable: Observable<Pair<RoutinesEventEditorElementDescriptor,ConcreteRoutinesEventEditorElement.FocusRequest>> get() = when(this) {
        is SingleSelect -> element.requestFocusObservable.map { it -> Pair(element.editorElementDescriptor, it) }
        is Text -> element.requestFocusObservable.map { it -> Pair(element.editorElementDescriptor, it) }
        is Measurement -> element.getRequestFocusObservable().map { it -> Pair(element.editorElementDescriptor, it) }
        is GroupSingleSelect -> element.getRequestFocusObservable().map { it -> Pair(element.editorElementDescriptor, it) }
        is Toggle -> element.requestFocusObservable.map { it -> Pair(element.editorElementDescriptor, it) }
    }
}
