/*
 * Holds one TappableTitleCell row: the companion inflates tappable_text_view without attaching it
 * to the parent, and binding hands each item to the cell.
 */
package com.renlabex.education.android.ui.common.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel

class TappableTitleCellViewHolder(itemView: View) : CommonViewHolder<TappableTitleViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<TappableTitleViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<TappableTitleViewModel> =
                TappableTitleCellViewHolder(layoutInflater.inflate(R.layout.tappable_text_view, parent, false))
    }

    /**
     * The cast requires the layout's root to be a TappableTitleCell; setting viewModel replaces
     * the previous item, so a reused cell follows the new one.
     */
    override fun onBind(item: TappableTitleViewModel) = (itemView as TappableTitleCell).run {
        viewModel = item
    }
}
