/*
 * List view holder that hands each bound StandardCellViewModel to its StandardCell view. The
 * companion is the factory that inflates standard_cell without attaching it to the parent.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

open class StandardCellViewHolder(itemView: View) : CommonViewHolder<StandardCellViewModel>(itemView) {
    /**
     * The inflated layout's root must be a StandardCell, or this cast throws.
     */
    override fun onBind(item: StandardCellViewModel) {
        (itemView as StandardCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StandardCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<StandardCellViewModel> {
            return StandardCellViewHolder(layoutInflater.inflate(R.layout.standard_cell, parent, false))
        }
    }
}
