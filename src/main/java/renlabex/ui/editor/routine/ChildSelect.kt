/*
 * A routine editor cell that wraps a child selector's view model.
 */
package renlabex.ui.editor.routine

import renlabex.ui.editor.common.EditorChildSelectorCellViewModel

data class ChildSelect(
    val viewModel: EditorChildSelectorCellViewModel
) : RoutineEditorCell()
