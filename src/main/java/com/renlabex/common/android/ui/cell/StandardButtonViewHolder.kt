/*
 * Creates and binds a list row that shows a StandardButton, inflated from standard_button without
 * attaching it to the parent.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R

class StandardButtonViewHolder(itemView: View) : CommonViewHolder<StandardButtonViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<StandardButtonViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<StandardButtonViewModel> {
            val view = layoutInflater.inflate(R.layout.standard_button, parent, false)
            return StandardButtonViewHolder(view)
        }
    }

    /**
     * Binding only swaps the button's model, and the button's own subscriptions update the title,
     * state and colour.
     */
    override fun onBind(item: StandardButtonViewModel) {
        val button = itemView as StandardButton
        button.viewModel = item
    }
}
