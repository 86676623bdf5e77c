/*
 * Wraps a measurement view model as one routine editor cell.
 */
package com.renlabex.education.android.ui.editor.routine

data class Measurement(val viewModel: RoutineEditorMeasurementViewModel) : RoutineEditorCell()
