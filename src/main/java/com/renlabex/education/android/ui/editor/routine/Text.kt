/*
 * An editor cell variant that carries a text input view model.
 */
package com.renlabex.education.android.ui.editor.routine

data class Text(val viewModel: RoutineEditorTextViewInputViewModel): RoutineEditorCell()
