/*
 * Clears a cell's stateful child view model through the parent; cells for which the extension
 * gives null are skipped.
 */
package com.renlabex.education.android.ui.editor.note

internal class StatefulChildClearer(
    private val viewModel: NoteEditorViewModelImpl
) : (NoteEditorCell) -> Unit {

    override fun invoke(cell: NoteEditorCell) {
        cell.statefulChildViewModel?.let {
            viewModel.clearStatefulChild(it)
        }
    }
}
