/*
 * Wraps a child selector view model as one routine editor list cell.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.education.android.ui.editor.common.EditorChildSelectorCellViewModel

data class ChildSelect(val viewModel: EditorChildSelectorCellViewModel) : RoutineEditorCell()
