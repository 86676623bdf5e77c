/*
 * Creates and binds the list holder for classroom rows. The companion inflates the row layout, and
 * each bind hands the item to the cell, which reacts through its own subscriptions.
 */
package renlabex.ui.home.routines.classroom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class RoutinesClassroomCellViewHolder(itemView: View) : CommonViewHolder<RoutinesClassroomCellViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<RoutinesClassroomCellViewModel> {
        /**
         * attachToRoot is false because the list adds the view to the parent itself.
         */
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<RoutinesClassroomCellViewModel> = RoutinesClassroomCellViewHolder(layoutInflater.inflate(R.layout.routines_classroom_cell, parent, false))
    }

    /**
     * The layout's root must be a RoutinesClassroomCell, or this cast throws.
     */
    override fun onBind(item: RoutinesClassroomCellViewModel) {
        (itemView as RoutinesClassroomCell).cellViewModel = item
    }
}
