/*
 * A list cell that inflates the multi-selection layout and hands each bound item's view model to
 * the root view, which then renders it.
 */
package renlabex.ui.editor.routine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class RoutineEditorMultiSelectionCell(itemView: View) : CommonViewHolder<MultiSelectionContainerViewModel>(itemView) {

    override fun onBind(item: MultiSelectionContainerViewModel) {
        (itemView as RoutineEditorMultiSelectionView).viewModel = item
    }

    companion object : CommonViewHolderConstructor<MultiSelectionContainerViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<MultiSelectionContainerViewModel> {
            // Passing false for attachToRoot makes parent supply only layout params, so inflate
            // returns the layout's own root.
            val itemView = layoutInflater.inflate(R.layout.routine_editor_multi_selection, parent, false)
            return RoutineEditorMultiSelectionCell(itemView)
        }
    }
}
