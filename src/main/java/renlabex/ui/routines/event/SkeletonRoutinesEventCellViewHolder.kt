/*
 * Builds a loading placeholder for a routine event row. It creates an ordinary event view holder,
 * then hides the cell's content behind a veil so the row shows as a skeleton.
 */
package renlabex.ui.routines.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.databinding.DefaultVeilableBinding
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class SkeletonRoutinesEventCellViewHolder(itemView: View) : RoutinesEventCellViewHolder(itemView) {
    companion object : CommonViewHolderConstructor<RoutinesEventCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<RoutinesEventCellViewModel> {
            // Reuses the regular constructor so the skeleton shares the real row's layout.
            val viewHolder = RoutinesEventCellViewHolder.newInstance(layoutInflater, parent)
            // Assumes the item view is a RoutinesEventCell; any other view throws
            // ClassCastException here.
            val routinesEventCell = viewHolder.itemView as RoutinesEventCell
            // Swap the cell content for a veiled placeholder wrapping it
            DefaultVeilableBinding.inflate(layoutInflater, routinesEventCell, false).run {
                // The content is detached first because an Android view can have only one parent,
                // and it is handed to the veil next.
                routinesEventCell.removeView(routinesEventCell.binding.content)
                routinesEventCell.addView(veil)
                veil.setLayout(routinesEventCell.binding.content)
                veil.veil()
            }
            return viewHolder
        }
    }
}
