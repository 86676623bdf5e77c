/*
 * Supplies the control's view model and runs the injected callback on each tap; uniqueId defaults
 * to a fixed string.
 */
package com.renlabex.education.android.ui.editor.common

import javax.inject.Inject

class EditorChildSelectCellViewModelImpl @Inject constructor(
    override val uniqueId: String = "child_selector",
    override val childSelectControlViewModel: ChildSelectorControlViewModel,
    private val _childSelectorTapped: () -> Unit
) : EditorChildSelectorCellViewModel {
    override fun childSelectorTapped() {
        _childSelectorTapped()
    }
}
