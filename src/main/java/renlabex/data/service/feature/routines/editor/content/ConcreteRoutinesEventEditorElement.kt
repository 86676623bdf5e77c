/*
 * Wraps five kinds of concrete editor element in one sealed type, so the editor can keep a single
 * list of mixed elements and query any of them the same way. Each property checks which subclass
 * it is and forwards to the wrapped element. Nothing is stored or combined here. The only added
 * behaviour is in requestFocusObservable, which tags each focus event with the descriptor of the
 * element that raised it.
 */
package renlabex.data.service.feature.routines.editor.content

import io.reactivex.rxjava3.core.Observable

sealed class ConcreteRoutinesEventEditorElement :
    RoutinesEventEditorElementDescriptorConvertible {

    data class SingleSelect(val element: ConcreteRoutinesEventEditorSelectSelectElement) : ConcreteRoutinesEventEditorElement()
    data class Text(val element: ConcreteRoutinesEventEditorTextElement) : ConcreteRoutinesEventEditorElement()
    data class Measurement(val element: ConcreteRoutinesEventEditorMeasurementElement) : ConcreteRoutinesEventEditorElement()
    data class GroupSingleSelect(val element: ConcreteRoutinesEventEditorGroupSingleSelectElement) : ConcreteRoutinesEventEditorElement()
    data class Toggle(val element: ConcreteRoutinesEventEditorToggleElement) : ConcreteRoutinesEventEditorElement()

    /**
     * Values carried by each element's focus stream: ask the editor to focus this element, or to
     * blur it.
     */
    enum class FocusRequest {
        Focus, Blur
    }

    /**
     * Every `when` in this class covers all five subclasses with no else branch. A new subclass
     * therefore makes the compiler demand a branch here and in each property below.
     */
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor
        get() = when (this) {
            is SingleSelect -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
            is Measurement -> element.editorElementDescriptor
            is GroupSingleSelect -> element.editorElementDescriptor
            is Toggle -> element.editorElementDescriptor
        }

    /**
     * Each read builds a new RoutinesEventEditorElement case around the same wrapped element
     * object.
     */
    val routinesEventEditorElement: RoutinesEventEditorElement
        get() = when (this) {
            is SingleSelect -> RoutinesEventEditorElement.SingleSelect(element)
            is Text -> RoutinesEventEditorElement.Text(element)
            is Measurement -> RoutinesEventEditorElement.Measurement(element)
            is GroupSingleSelect -> RoutinesEventEditorElement.GroupSingleSelect(element)
            is Toggle -> RoutinesEventEditorElement.Toggle(element)
        }

    /**
     * Validity is decided entirely by the wrapped element's own rules.
     */
    val valid: Boolean
        get() = when (this) {
            is SingleSelect -> element.valid
            is Text -> element.valid
            is Measurement -> element.valid
            is GroupSingleSelect -> element.valid
            is Toggle -> element.valid
        }

    /**
     * The request body comes straight from the wrapped element, with no merging or extra keys.
     */
    val requestBody: Map<String, Any>
        get() = when (this) {
            is SingleSelect -> element.requestBody
            is Text -> element.requestBody
            is Measurement -> element.requestBody
            is GroupSingleSelect -> element.requestBody
            is Toggle -> element.requestBody
        }

    /**
     * Each read returns the wrapped element's stream as is.
     */
    val contentChangedObservable: Observable<Unit>
        get() = when (this) {
            is SingleSelect -> element.contentChangedObservable
            is Text -> element.contentChangedObservable
            is Measurement -> element.contentChangedObservable
            is GroupSingleSelect -> element.contentChangedObservable
            is Toggle -> element.contentChangedObservable
        }

    /**
     * Pairs each focus request with the wrapped element's descriptor, so a subscriber that merges
     * many elements' streams can tell which element asked. For example, a Text element that emits
     * Blur yields Pair(its descriptor, Blur).
     */
    val requestFocusObservable: Observable<Pair<RoutinesEventEditorElementDescriptor, FocusRequest>>
        get() = when (this) {
            is SingleSelect -> element.requestFocusObservable
                    .map { focusRequest -> Pair(element.editorElementDescriptor, focusRequest) }
            is Text -> element.requestFocusObservable
                    .map { focusRequest -> Pair(element.editorElementDescriptor, focusRequest) }
            is Measurement -> element.requestFocusObservable
                    .map { focusRequest -> Pair(element.editorElementDescriptor, focusRequest) }
            is GroupSingleSelect -> element.requestFocusObservable
                    .map { focusRequest -> Pair(element.editorElementDescriptor, focusRequest) }
            is Toggle -> element.requestFocusObservable
                    .map { focusRequest -> Pair(element.editorElementDescriptor, focusRequest) }
        }
}
