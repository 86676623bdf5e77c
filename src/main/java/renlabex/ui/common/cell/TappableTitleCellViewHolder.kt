/*
 * Connects TappableTitleCell to the shared view holder scheme. The companion builds holders from
 * the tappable_text_view layout, and onBind hands each item to the cell's viewModel.
 */
package renlabex.ui.common.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.editor.common.TappableTitleViewModel

class TappableTitleCellViewHolder(itemView: View) : CommonViewHolder<TappableTitleViewModel>(itemView) {

    override fun onBind(item: TappableTitleViewModel) {
        (itemView as TappableTitleCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<TappableTitleViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<TappableTitleViewModel>{
            // attachToRoot is false, so the adapter, not the inflater, adds the view to the
            // parent.
            val view = layoutInflater.inflate(R.layout.tappable_text_view, parent, false)
            return TappableTitleCellViewHolder(view)
        }
    }
}
