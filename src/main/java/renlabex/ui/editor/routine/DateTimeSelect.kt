/*
 * A routine editor cell that wraps a date-time selector's view model.
 */
package renlabex.ui.editor.routine

import renlabex.ui.editor.common.EditorDateTimeSelectCellViewModel

data class DateTimeSelect(
    val viewModel: EditorDateTimeSelectCellViewModel
) : RoutineEditorCell()
