/*
 * Produces a placeholder list cell for the routines child list. It builds an ordinary child cell
 * view holder, then wraps the cell's content view in a veil so the row draws as a loading skeleton
 * with the real layout's shape.
 */
package renlabex.ui.home.routines.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.databinding.DefaultVeilableBinding
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

internal class SkeletonRoutinesChildCellViewHolder(itemView: View) : RoutinesChildCellViewHolder(itemView) {
    companion object : CommonViewHolderConstructor<RoutinesChildCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<RoutinesChildCellViewModel> {
            val viewHolder = RoutinesChildCellViewHolder.newInstance(layoutInflater, parent)

            // The cast throws ClassCastException if the base holder's itemView is not a
            // RoutinesChildCell.
            val cell = viewHolder.itemView as RoutinesChildCell
            val binding = DefaultVeilableBinding.inflate(layoutInflater, cell, false)

            // An Android View can have only one parent, so the content is detached before it is
            // handed to the veil as its layout.
            cell.removeView(cell.binding.content)
            cell.addView(binding.veil)

            binding.veil.setLayout(cell.binding.content)
            // This switches the veil into its covered, placeholder state.
            binding.veil.veil()

            return viewHolder
        }
    }
}
