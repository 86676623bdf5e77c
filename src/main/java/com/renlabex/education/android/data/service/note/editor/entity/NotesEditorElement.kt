/*
 * Wraps media, text and document editor elements in one sealed type so editor lists can hold and
 * diff them together. Each case forwards to its wrapped element's descriptor.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import com.renlabex.common.android.utility.diff.Diffable

sealed class NotesEditorElement : Diffable<Any>, NotesEditorElementDescriptorConvertible {

    data class Media(val element: NotesEditorMediaElement) : NotesEditorElement()
    data class Text(val element: NotesEditorTextElement) : NotesEditorElement()
    data class Document(val element: NotesEditorDocumentElement) : NotesEditorElement()

    /**
     * The diff identity is the descriptor, so two wrappers count as the same item whenever their
     * descriptors are equal, even if the cases differ.
     */
    override val diffId: Any
        get() = editorElementDescriptor

    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() = when (this) {
            is Media -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
            is Document -> element.editorElementDescriptor
        }
}
