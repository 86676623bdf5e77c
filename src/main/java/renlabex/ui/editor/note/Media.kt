/*
 * Wraps a media view model as one note editor cell.
 */
package renlabex.ui.editor.note

data class Media(val viewModel: NoteEditorMediaViewModel) : NoteEditorCell()
