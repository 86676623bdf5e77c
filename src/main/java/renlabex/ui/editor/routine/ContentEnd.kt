/*
 * A routine editor cell that wraps a content-end marker's view model.
 */
package renlabex.ui.editor.routine

import renlabex.ui.common.cell.ContentEndCellViewModel

data class ContentEnd(
    val viewModel: ContentEndCellViewModel
) : RoutineEditorCell()
