/*
 * Connects child selector view models to list rows. The companion inflates the cell layout without
 * attaching it to the parent. onBind passes each item to the cell, whose own subscriptions then
 * render it.
 */
package com.renlabex.education.android.ui.userSelector.childSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

open class ChildSelectorStandardCellViewHolder(
    itemView: View
) : CommonViewHolder<ChildSelectorStandardCellViewModel>(itemView) {

    override fun onBind(item: ChildSelectorStandardCellViewModel) {
        // Assumes the root of child_selector_standard_cell is a ChildSelectorStandardCell; any
        // other root type throws ClassCastException here.
        val view = itemView as ChildSelectorStandardCell

        view.cellViewModel = item
    }

    companion object : CommonViewHolderConstructor<ChildSelectorStandardCellViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ChildSelectorStandardCellViewModel> {
            // Passing false means the parent only supplies layout params and the list attaches the
            // view itself.
            val view = layoutInflater.inflate(R.layout.child_selector_standard_cell, parent, false)

            return ChildSelectorStandardCellViewHolder(view)
        }
    }
}
