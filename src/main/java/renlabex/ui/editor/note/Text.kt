/*
 * Editor cell wrapping a text input view model for one editable field.
 */
package renlabex.ui.editor.note

import renlabex.ui.editor.common.EditorTextInputViewModel

data class Text(val viewModel: EditorTextInputViewModel) : NoteEditorCell()
