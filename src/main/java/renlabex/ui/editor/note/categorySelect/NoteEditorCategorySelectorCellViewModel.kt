/*
 * Contract for the category selector cell, exposing the selector control's view model and a tap
 * handler.
 */
package renlabex.ui.editor.note.categorySelect

import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlViewModel

interface NoteEditorCategorySelectorCellViewModel : UniqueIdentifiableViewModel {
    val categorySelectorViewModel: NoteEditorCategorySelectorControlViewModel

    fun categorySelectorTapped()
}
