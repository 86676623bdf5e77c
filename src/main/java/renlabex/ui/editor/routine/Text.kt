/*
 * A routine editor cell that carries a text input view model.
 */
package renlabex.ui.editor.routine

data class Text(val viewModel: RoutineEditorTextViewInputViewModel) : RoutineEditorCell()
