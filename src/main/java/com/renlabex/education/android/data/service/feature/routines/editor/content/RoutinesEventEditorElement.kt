/*
 * Wraps one of five editor input kinds so callers can treat them alike, forwarding the descriptor
 * and validity to whichever element is wrapped. The elements tree hands these out from
 * elementObservable and wraps its root event picker as SingleSelect.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesEventEditorGroupSingleSelectElement

sealed class RoutinesEventEditorElement : RoutinesEventEditorElementDescriptorConvertible {

    /**
     * Both forwarding getters use an exhaustive when over the sealed subclasses, so adding a
     * subclass won't compile until each getter has a branch for it.
     */
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor
        get() = when (this) {
            is SingleSelect -> element.editorElementDescriptor
            is Measurement -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
            is GroupSingleSelect -> element.editorElementDescriptor
            is Toggle -> element.editorElementDescriptor
        }

    /**
     * Whether the wrapped element is currently valid.
     */
    val valid: Boolean
        get() = when (this) {
            is SingleSelect -> element.valid
            is Measurement -> element.valid
            is Text -> element.valid
            is GroupSingleSelect -> element.valid
            is Toggle -> element.valid
        }

    /**
     * Also wraps the tree's root event picker, not only configured select inputs.
     */
    data class SingleSelect(
        val element: RoutinesEventEditorSelectSelectElement,
    ) : RoutinesEventEditorElement()

    data class Measurement(
        val element: RoutinesEventEditorMeasurementElement,
    ) : RoutinesEventEditorElement()

    data class Text(
        val element: RoutinesEventEditorTextElement,
    ) : RoutinesEventEditorElement()

    data class GroupSingleSelect(
        val element: RoutinesEventEditorGroupSingleSelectElement,
    ) : RoutinesEventEditorElement()

    data class Toggle(
        val element: RoutinesEventEditorToggleElement,
    ) : RoutinesEventEditorElement()
}
