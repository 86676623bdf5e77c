/*
 * A routine editor cell that carries a collection of toggle view models.
 */
package renlabex.ui.editor.routine

data class Toggle(val viewModel: RoutinesEditorToggleCollectionViewModel) : RoutineEditorCell()
