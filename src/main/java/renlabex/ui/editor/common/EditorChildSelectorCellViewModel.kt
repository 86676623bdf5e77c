/*
 * Contract for the child selector cell: it supplies the control's view model and takes taps.
 */
package renlabex.ui.editor.common

import renlabex.ui.cell.UniqueIdentifiableViewModel

interface EditorChildSelectorCellViewModel : UniqueIdentifiableViewModel {
    val childSelectControlViewModel: ChildSelectorControlViewModel
    fun childSelectorTapped()
}
