/*
 * Wraps a linked post view model as one note editor cell.
 */
package renlabex.ui.editor.note

data class LinkedPost(val viewModel: NoteEditorLinkedPostViewModel) : NoteEditorCell()
