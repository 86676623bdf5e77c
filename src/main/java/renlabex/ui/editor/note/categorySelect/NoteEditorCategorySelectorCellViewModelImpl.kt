/*
 * Implements the category selector cell by holding the control view model and forwarding each tap
 * to the constructor's callback; the unique id defaults to a fixed string.
 */
package renlabex.ui.editor.note.categorySelect

import javax.inject.Inject
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlViewModel

class NoteEditorCategorySelectorCellViewModelImpl @Inject constructor(
    override val uniqueId: String = "category_selector",
    override val categorySelectorViewModel: NoteEditorCategorySelectorControlViewModel,
    private val _categorySelectorTapped: () -> Unit,
) : NoteEditorCategorySelectorCellViewModel {
    override fun categorySelectorTapped() = _categorySelectorTapped()
}
