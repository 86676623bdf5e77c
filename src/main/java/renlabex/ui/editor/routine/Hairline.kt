/*
 * A routine editor cell that wraps a simple hairline divider's view model.
 */
package renlabex.ui.editor.routine

import renlabex.ui.cell.SimpleHairlineCellViewModel

data class Hairline(
    val viewModel: SimpleHairlineCellViewModel,
) : RoutineEditorCell()
