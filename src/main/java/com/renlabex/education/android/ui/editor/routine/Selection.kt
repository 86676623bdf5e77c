/*
 * An editor cell variant that wraps a multi-selection container view model.
 */
package com.renlabex.education.android.ui.editor.routine

data class Selection(val viewModel: MultiSelectionContainerViewModel): RoutineEditorCell()
