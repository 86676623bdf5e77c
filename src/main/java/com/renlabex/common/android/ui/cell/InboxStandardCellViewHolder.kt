/*
 * Adapts the inbox cell to the shared view-holder scheme. The companion inflates
 * standard_cell_inbox without attaching it to the parent, and onBind casts the item view to
 * InboxStandardCell before assigning the model, so that layout's root must be an
 * InboxStandardCell.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R

open class InboxStandardCellViewHolder(itemView: View) :
    CommonViewHolder<InboxStandardCellViewModel>(itemView) {

    override fun onBind(item: InboxStandardCellViewModel) {
        (itemView as InboxStandardCell).inboxViewModel = item
    }

    companion object : CommonViewHolderConstructor<InboxStandardCellViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<InboxStandardCellViewModel> =
            InboxStandardCellViewHolder(
                layoutInflater.inflate(R.layout.standard_cell_inbox, parent, false)
            )
    }
}
