/*
 * Connects ShowTextCell to the shared CommonViewHolder list code. The companion inflates the cell
 * layout, and onBind hands each item to the cell, whose relay then drives what is displayed.
 */
package renlabex.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

internal class ShowTextCellViewHolder(itemView: View) : CommonViewHolder<ShowTextViewModel>(itemView) {

    /**
     * The cast assumes the layout's root view is a ShowTextCell and fails otherwise.
     */
    override fun onBind(item: ShowTextViewModel) {
        (itemView as ShowTextCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<ShowTextViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<ShowTextViewModel> {
            // attachToRoot is false because the list attaches the view itself, and parent only
            // supplies layout params.
            val view = layoutInflater.inflate(R.layout.show_text_cell, parent, false)
            return ShowTextCellViewHolder(view)
        }
    }
}
