/*
 * RecyclerView view holder that inflates the child select cell layout and hands each bound item to
 * the cell as its view model.
 */
package renlabex.ui.editor.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class EditorChildSelectCellViewHolder(
    itemView: View,
) : CommonViewHolder<EditorChildSelectorCellViewModel>(itemView) {

    companion object: CommonViewHolderConstructor<EditorChildSelectorCellViewModel> {
        /**
         * Passing false for attachToRoot leaves adding the view to the RecyclerView, while the
         * parent still supplies the layout params.
         */
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<EditorChildSelectorCellViewModel> = EditorChildSelectCellViewHolder(
            layoutInflater.inflate(R.layout.editor_child_select_cell, parent, false))
    }

    /**
     * The cast assumes the layout root is an EditorChildSelectCell.
     */
    override fun onBind(item: EditorChildSelectorCellViewModel) {
        (itemView as EditorChildSelectCell).viewModel = item
    }
}
