/*
 * Contract for the category selector cell, which exposes the selector control's view model and
 * accepts taps on the selector.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.education.android.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlViewModel

interface NoteEditorCategorySelectorCellViewModel : UniqueIdentifiableViewModel {
    val categorySelectorViewModel: NoteEditorCategorySelectorControlViewModel
    fun categorySelectorTapped()
}
