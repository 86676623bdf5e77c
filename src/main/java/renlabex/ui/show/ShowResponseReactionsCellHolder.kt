/*
 * Connects the reactions cell to the shared view-holder scheme. The companion inflates
 * show_response_reaction_cell, and onBind passes each item to the cell's relay-backed viewModel.
 */
package renlabex.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class ShowResponseReactionsCellHolder(itemView: View) : CommonViewHolder<ResponseReactionsViewModel>(itemView) {

    /**
     * Casts itemView, so the layout's root must be a ShowResponseReactionsCell; rebinding a
     * recycled cell replaces its model.
     */
    override fun onBind(item: ResponseReactionsViewModel) {
        (itemView as ShowResponseReactionsCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<ResponseReactionsViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<ResponseReactionsViewModel> {
            // Passing false means the parent only supplies layout params here; the view is not
            // attached to it.
            val view = layoutInflater.inflate(R.layout.show_response_reaction_cell, parent, false)
            return ShowResponseReactionsCellHolder(view)
        }
    }
}
