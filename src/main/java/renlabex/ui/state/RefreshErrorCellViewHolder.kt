/*
 * Creates list view holders that inflate the refresh error layout and hand each bound
 * StateContentViewModel to the cell.
 */
package renlabex.ui.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class RefreshErrorCellViewHolder(itemView: View) : CommonViewHolder<StateContentViewModel>(itemView) {

    /**
     * The layout's root must be a RefreshErrorCell, or this cast throws.
     */
    override fun onBind(item: StateContentViewModel) {
        (itemView as RefreshErrorCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StateContentViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<StateContentViewModel> {
            // attachToRoot is false because the list attaches the item view itself.
            val itemView = layoutInflater.inflate(R.layout.refresh_error_cell, parent, false)
            return RefreshErrorCellViewHolder(itemView)
        }
    }
}
