/*
 * Lets a list adapter create and bind the reaction cell. The companion inflates the layout and
 * wraps it in this holder, and onBind hands each item to the cell, which drives its own display.
 */
package com.renlabex.education.android.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class ShowResponseReactionsCellHolder(itemView: View) :
    CommonViewHolder<ResponseReactionsViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<ResponseReactionsViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ResponseReactionsViewModel> = layoutInflater
            .inflate(R.layout.show_response_reaction_cell, parent, false)
            .let(::ShowResponseReactionsCellHolder)
    }

    /**
     * The cast assumes the layout's root view is a ShowResponseReactionsCell; any other root
     * throws ClassCastException.
     */
    override fun onBind(item: ResponseReactionsViewModel) {
        (itemView as ShowResponseReactionsCell).viewModel = item
    }
}
