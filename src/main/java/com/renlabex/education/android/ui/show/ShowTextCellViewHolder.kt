/*
 * Adapter view holder that inflates the text cell layout and hands each bound item to the cell
 * view, which then drives its own text and enabled state.
 */
package com.renlabex.education.android.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class ShowTextCellViewHolder(itemView: View) : CommonViewHolder<ShowTextViewModel>(itemView) {
    override fun onBind(item: ShowTextViewModel) {
        (itemView as ShowTextCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<ShowTextViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ShowTextViewModel> {
            // The layout's root must be a ShowTextCell, otherwise the cast in onBind fails.
            val view = layoutInflater.inflate(R.layout.show_text_cell, parent, false)
            return ShowTextCellViewHolder(view)
        }
    }
}
