/*
 * Wraps a document button view model as one note editor cell.
 */
package renlabex.ui.editor.note

data class Document(val viewModel: NoteEditorDocumentButtonViewModel) : NoteEditorCell()
