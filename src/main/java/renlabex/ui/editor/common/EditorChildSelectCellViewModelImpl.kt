/*
 * Child selector cell model that carries an id and control model and forwards taps to an injected
 * lambda; the id defaults to a fixed string.
 */
package renlabex.ui.editor.common

import javax.inject.Inject

class EditorChildSelectCellViewModelImpl @Inject constructor(
    override val uniqueId: String = "child_selector",
    override val childSelectControlViewModel: ChildSelectorControlViewModel,
    private val _childSelectorTapped: () -> Unit
): EditorChildSelectorCellViewModel {
    override fun childSelectorTapped() {
        _childSelectorTapped()
    }
}
