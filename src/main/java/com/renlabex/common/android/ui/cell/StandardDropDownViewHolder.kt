/*
 * Adapts StandardDropDown to the common view-holder scheme. The companion inflates the drop-down
 * layout without attaching it, and binding hands each item's view model to the view.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R

open class StandardDropDownViewHolder(itemView: View) : CommonViewHolder<StandardDropDownViewModel>(itemView) {

    /**
     * The cast requires the layout's root view to be a StandardDropDown.
     */
    override fun onBind(item: StandardDropDownViewModel) {
        (itemView as StandardDropDown).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StandardDropDownViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<StandardDropDownViewModel> {
            val view = layoutInflater.inflate(R.layout.standard_drop_down, parent, false)
            return StandardDropDownViewHolder(view)
        }
    }
}
