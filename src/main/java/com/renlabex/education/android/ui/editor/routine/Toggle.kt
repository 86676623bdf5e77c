/*
 * An editor cell variant that holds a collection of toggle row view models.
 */
package com.renlabex.education.android.ui.editor.routine

data class Toggle(val viewModel: RoutinesEditorToggleCollectionViewModel): RoutineEditorCell()
