/*
 * Binds a PaginationCellViewModel to a RecyclerView row inflated from pagination_cell, with the
 * companion serving as the factory that creates these holders.
 */
package renlabex.ui.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class PaginationCellViewHolder(itemView: View) : CommonViewHolder<PaginationCellViewModel>(itemView) {

    /**
     * Assumes the layout's root view is a PaginationCell; any other root fails the cast.
     */
    override fun onBind(item: PaginationCellViewModel) {
        (itemView as PaginationCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<PaginationCellViewModel> {
        /**
         * Passes false for attachToRoot because the RecyclerView adds the row view itself.
         */
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PaginationCellViewModel> =
            PaginationCellViewHolder(layoutInflater.inflate(R.layout.pagination_cell, parent, false))
    }
}
