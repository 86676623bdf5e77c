/*
 * Lets an editor element or a descriptor hand over the descriptor that names it.
 */
package renlabex.data.service.note.editor.entity

interface NotesEditorElementDescriptorConvertible {
    val editorElementDescriptor: NotesEditorElementDescriptor
}
