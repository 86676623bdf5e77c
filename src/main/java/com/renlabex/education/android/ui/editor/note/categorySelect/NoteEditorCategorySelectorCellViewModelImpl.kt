/*
 * Category selector cell model that hands each tap straight to a callback given at construction.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect

import com.renlabex.education.android.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlViewModel
import javax.inject.Inject

class NoteEditorCategorySelectorCellViewModelImpl @Inject constructor(
    override val uniqueId: String = "category_selector",
    override val categorySelectorViewModel: NoteEditorCategorySelectorControlViewModel,
    private val onCategorySelectorTapped: () -> Unit,
) : NoteEditorCategorySelectorCellViewModel {

    override fun categorySelectorTapped() {
        onCategorySelectorTapped()
    }
}
