/*
 * Wraps a category selector view model as one note editor cell.
 */
package renlabex.ui.editor.note

import renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModel

data class CategorySelect(val viewModel: NoteEditorCategorySelectorCellViewModel) :
    NoteEditorCell()
