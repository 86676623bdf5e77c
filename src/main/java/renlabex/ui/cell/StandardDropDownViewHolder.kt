/*
 * Plugs the drop-down cell into the shared view holder scheme: the companion inflates the layout,
 * and binding hands each item to the view, which observes it by itself.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

open class StandardDropDownViewHolder(itemView: View) : CommonViewHolder<StandardDropDownViewModel>(itemView) {
    /**
     * The cast needs the root of standard_drop_down to be a StandardDropDown.
     */
    override fun onBind(item: StandardDropDownViewModel) {
        (itemView as StandardDropDown).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StandardDropDownViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<StandardDropDownViewModel> {
            return StandardDropDownViewHolder(layoutInflater.inflate(R.layout.standard_drop_down, parent, false))
        }
    }
}
