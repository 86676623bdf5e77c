/*
 * Provides the view holder that shows a child row in the routines list. The companion creates
 * holders from the routines child cell layout, or delegates to the skeleton variant.
 */
package renlabex.ui.home.routines.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class RoutinesChildCellViewHolder(itemView: View) : CommonViewHolder<RoutinesChildCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<RoutinesChildCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<RoutinesChildCellViewModel> {
            return RoutinesChildCellViewHolder(layoutInflater.inflate(R.layout.routines_child_cell, parent, false))
        }

        /**
         * Returns the skeleton holder, built by SkeletonRoutinesChildCellViewHolder's own factory,
         * instead of inflating the child layout.
         */
        fun newSkeletonInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<RoutinesChildCellViewModel> {
            return SkeletonRoutinesChildCellViewHolder.newInstance(layoutInflater, parent)
        }
    }

    /**
     * The cast requires the inflated layout's root view to be a RoutinesChildCell; binding then
     * just hands it the view model.
     */
    override fun onBind(item: RoutinesChildCellViewModel) {
        (itemView as RoutinesChildCell).viewModel = item
    }
}
