/*
 * Releases a cell's stateful child view model from the parent, which is the counterpart of
 * registerStatefulChild in ContentCellMapper.
 */
package com.renlabex.education.android.ui.editor.channel

internal class StatefulChildClearer(
        private val viewModel: ChannelEditorViewModelImpl
) : Function1<ChannelEditorCell, Unit> {
    override fun invoke(cell: ChannelEditorCell) {
        val childViewModel = cell.statefulChildViewModel
        // Cells without a stateful child are skipped.
        if (childViewModel != null) {
            viewModel.clearStatefulChild(childViewModel)
        }
    }
}
