/*
 * Wraps a content-end view model as one routine editor cell.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.education.android.ui.common.cell.ContentEndCellViewModel

data class ContentEnd(val viewModel: ContentEndCellViewModel) : RoutineEditorCell()
