/*
 * Wraps a child selector view model as a NoteEditorCell; equality compares that view model.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.ui.editor.common.EditorChildSelectorCellViewModel

data class ChildSelect(
    val viewModel: EditorChildSelectorCellViewModel
) : NoteEditorCell()
