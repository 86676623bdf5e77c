/*
 * Wraps the five kinds of editor element in one sealed type, so callers can read validity and
 * descriptor without knowing the kind. Both properties forward to the wrapped element through an
 * exhaustive when, so adding a subclass requires a branch in each.
 */
package renlabex.data.service.feature.routines.editor.content

import renlabex.data.service.feature.routines.entity.RoutinesEventEditorGroupSingleSelectElement

sealed class RoutinesEventEditorElement : RoutinesEventEditorElementDescriptorConvertible {
    data class SingleSelect(val element: RoutinesEventEditorSelectSelectElement) : RoutinesEventEditorElement()
    data class Text(val element: RoutinesEventEditorTextElement) : RoutinesEventEditorElement()
    data class Measurement(val element: RoutinesEventEditorMeasurementElement): RoutinesEventEditorElement()
    data class GroupSingleSelect(val element: RoutinesEventEditorGroupSingleSelectElement) : RoutinesEventEditorElement()
    data class Toggle(val element: RoutinesEventEditorToggleElement) : RoutinesEventEditorElement()

    /**
     * Read from the wrapped element on every access; nothing is cached here.
     */
    val valid get() = when (this) {
        is SingleSelect -> element.valid
        is Text -> element.valid
        is Measurement -> element.valid
        is GroupSingleSelect -> element.valid
        is Toggle -> element.valid
    }

    /**
     * The content service keys its element diff on this value.
     */
    override val editorElementDescriptor get() = when (this) {
        is SingleSelect -> element.editorElementDescriptor
        is Text -> element.editorElementDescriptor
        is Measurement -> element.editorElementDescriptor
        is GroupSingleSelect -> element.editorElementDescriptor
        is Toggle -> element.editorElementDescriptor
    }
}
