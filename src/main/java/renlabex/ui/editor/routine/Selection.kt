/*
 * A routine editor cell that wraps a multi-selection container view model.
 */
package renlabex.ui.editor.routine

data class Selection(val viewModel: MultiSelectionContainerViewModel) : RoutineEditorCell()
