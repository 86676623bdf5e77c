/*
 * Binds a standard cell view model to a list row: the companion inflates the standard_cell layout,
 * and each bind hands the item to the inflated view.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R

open class StandardCellViewHolder(itemView: View) : CommonViewHolder<StandardCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<StandardCellViewModel> {
        /**
         * Passing false leaves attaching to the list while parent still supplies layout params.
         */
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ) =
            StandardCellViewHolder(layoutInflater.inflate(R.layout.standard_cell, parent, false))
    }

    /**
     * The cast needs the layout's root to be a StandardCell, else binding throws.
     */
    override fun onBind(item: StandardCellViewModel) {
        (itemView as StandardCell).viewModel = item
    }
}
