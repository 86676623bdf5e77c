/*
 * Wraps the three kinds of editor element in one sealed type so that lists of them can be diffed,
 * with each case passing through its element's descriptor.
 */
package renlabex.data.service.note.editor.entity

import renlabex.utility.diff.Diffable

sealed class NotesEditorElement : Diffable, NotesEditorElementDescriptorConvertible {

    /**
     * This when covers every sealed case, so adding a new case makes this getter fail to compile
     * until it is handled here.
     */
    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() =
            when (this) {
                is Media -> element.editorElementDescriptor
                is Text -> element.editorElementDescriptor
                is Document -> element.editorElementDescriptor
            }

    /**
     * Two wrappers whose descriptors have equal ids count as the same item, even if their kinds
     * differ.
     */
    override val diffId: Any
        get() = editorElementDescriptor

    data class Media(val element: NotesEditorMediaElement) : NotesEditorElement()
    data class Text(val element: NotesEditorTextElement) : NotesEditorElement()
    data class Document(val element: NotesEditorDocumentElement) : NotesEditorElement()
}
