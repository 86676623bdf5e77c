/*
 * A contract for the child and date selector cell: it exposes the two control view models and
 * receives the user's taps on them.
 */
package renlabex.ui.editor.story.childDateSelect

import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.editor.common.ChildSelectorControlViewModel
import renlabex.ui.editor.common.DateSelectControlViewModel

interface StoryEditorChildDateSelectorCellViewModel : UniqueIdentifiableViewModel {
    val childSelectorViewModel: ChildSelectorControlViewModel
    val dateSelectorViewModel: DateSelectControlViewModel

    fun childSelectorTapped()
    fun dateSelectorTapped()
}
