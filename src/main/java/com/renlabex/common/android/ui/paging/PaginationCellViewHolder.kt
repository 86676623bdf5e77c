/*
 * Fits PaginationCell into the shared view-holder scheme. The companion creates holders by
 * inflating the pagination_cell layout, and binding hands each item's model to the cell, which
 * then drives its own display.
 */
package com.renlabex.common.android.ui.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

open class PaginationCellViewHolder(
    itemView: View,
) : CommonViewHolder<PaginationCellViewModel>(itemView) {

    /**
     * The cast requires the inflated layout's root to be a PaginationCell. Any other root throws
     * ClassCastException.
     */
    override fun onBind(item: PaginationCellViewModel) {
        (itemView as PaginationCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<PaginationCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<PaginationCellViewModel> = PaginationCellViewHolder(
            itemView = layoutInflater.inflate(
                R.layout.pagination_cell,
                parent,
                false,
            )
        )
    }
}
