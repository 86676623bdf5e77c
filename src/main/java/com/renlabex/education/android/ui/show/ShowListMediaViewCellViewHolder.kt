/*
 * Creates and binds list view holders for ShowListMediaViewModel items. The companion inflates the
 * media cell layout without attaching it to the parent, and onBind hands each item to the inflated
 * cell.
 */
package com.renlabex.education.android.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

internal class ShowListMediaViewCellViewHolder(
    itemView: View
) : CommonViewHolder<ShowListMediaViewModel>(itemView) {

    /**
     * The cast requires the root of show_list_media_view_cell to be a ShowListMediaViewCell.
     */
    override fun onBind(item: ShowListMediaViewModel) {
        (itemView as ShowListMediaViewCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<ShowListMediaViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ShowListMediaViewModel> {
            val view = layoutInflater.inflate(R.layout.show_list_media_view_cell, parent, false)
            return ShowListMediaViewCellViewHolder(view)
        }
    }
}
