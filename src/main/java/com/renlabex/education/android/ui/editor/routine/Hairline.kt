/*
 * Wraps a simple hairline view model as one routine editor cell.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel

data class Hairline(val viewModel: SimpleHairlineCellViewModel) : RoutineEditorCell()
