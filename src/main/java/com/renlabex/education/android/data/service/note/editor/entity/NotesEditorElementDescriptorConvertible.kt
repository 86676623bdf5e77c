/*
 * Lets a type expose the descriptor that identifies its editor element.
 */
package com.renlabex.education.android.data.service.note.editor.entity

interface NotesEditorElementDescriptorConvertible {

    val editorElementDescriptor: NotesEditorElementDescriptor
}
