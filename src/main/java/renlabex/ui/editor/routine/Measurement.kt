/*
 * A routine editor cell that wraps a routine measurement view model.
 */
package renlabex.ui.editor.routine

data class Measurement(
    val viewModel: RoutineEditorMeasurementViewModel
) : RoutineEditorCell()
