package com.renlabex.education.android.ui.editor.common

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel

/**
 * View model for a cell that hosts the child select control and reports taps on it.
 */
interface EditorChildSelectorCellViewModel : UniqueIdentifiableViewModel {
    val childSelectControlViewModel: ChildSelectorControlViewModel
    fun childSelectorTapped()
}
