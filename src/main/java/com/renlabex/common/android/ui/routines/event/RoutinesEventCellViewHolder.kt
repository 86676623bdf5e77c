/*
 * Connects RoutinesEventCell to the shared cell list machinery. The companion inflates
 * routines_event_cell under the given parent, and binding an item hands it to the cell, whose
 * relay pushes it into the running subscriptions.
 */
package com.renlabex.common.android.ui.routines.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

open class RoutinesEventCellViewHolder(itemView: View) : CommonViewHolder<RoutinesEventCellViewModel>(itemView) {

    // Creates view holders by inflating the routines event cell layout
    companion object : CommonViewHolderConstructor<RoutinesEventCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<RoutinesEventCellViewModel> {
            return RoutinesEventCellViewHolder(layoutInflater.inflate(R.layout.routines_event_cell, parent, false))
        }
    }

    /**
     * The cast requires the root view of routines_event_cell to be a RoutinesEventCell.
     */
    override fun onBind(item: RoutinesEventCellViewModel) {
        (itemView as RoutinesEventCell).viewModel = item
    }
}
