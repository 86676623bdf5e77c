/*
 * An implementation of the cell view model that delegates both tap methods to function parameters
 * supplied by the caller.
 */
package renlabex.ui.editor.story.childDateSelect

import javax.inject.Inject
import renlabex.ui.editor.common.ChildSelectorControlViewModel
import renlabex.ui.editor.common.DateSelectControlViewModel

/**
 * uniqueId defaults to a fixed string, so this cell gets one stable identity unless another id is
 * passed.
 */
class StoryEditorChildDateSelectorCellViewModelImpl @Inject constructor(
        override val uniqueId: String = "child_date_selector",
        override val childSelectorViewModel: ChildSelectorControlViewModel,
        override val dateSelectorViewModel: DateSelectControlViewModel,
        private val _childSelectorTapped: () -> Unit,
        private val _dateSelectorTapped: () -> Unit
) : StoryEditorChildDateSelectorCellViewModel {
    override fun childSelectorTapped() {
        _childSelectorTapped()
    }

    override fun dateSelectorTapped() {
        _dateSelectorTapped()
    }
}
