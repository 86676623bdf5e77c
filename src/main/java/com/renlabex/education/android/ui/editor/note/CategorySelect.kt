/*
 * Wraps a category selector view model as a NoteEditorCell; equality compares that view model.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModel

data class CategorySelect(
    val viewModel: NoteEditorCategorySelectorCellViewModel
) : NoteEditorCell()
