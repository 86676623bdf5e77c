/*
 * Wraps a date-time selection view model as one routine editor cell.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.education.android.ui.editor.common.EditorDateTimeSelectCellViewModel

data class DateTimeSelect(val viewModel: EditorDateTimeSelectCellViewModel) : RoutineEditorCell()
