/*
 * Creates and binds view holders for child rows in the routines list. RoutinesChildIndexCell
 * reaches the companion through adapt. newInstance inflates the child cell layout, and
 * newSkeletonInstance passes the work to the skeleton holder. Binding only hands the view model to
 * the cell view.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

open class RoutinesChildCellViewHolder(itemView: View) :
    CommonViewHolder<RoutinesChildCellViewModel>(itemView = itemView) {

    override fun onBind(item: RoutinesChildCellViewModel) {
        // The cast needs the layout's root view to be a RoutinesChildCell, and any other root
        // throws ClassCastException on bind.
        val view = itemView as RoutinesChildCell
        view.viewModel = item
    }

    companion object : CommonViewHolderConstructor<RoutinesChildCellViewModel> {
        fun newSkeletonInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<RoutinesChildCellViewModel> {
            return SkeletonRoutinesChildCellViewHolder.newInstance(layoutInflater, parent)
        }

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<RoutinesChildCellViewModel> {
            // Because attachToRoot is false, the list attaches the view itself, while the parent
            // still supplies layout parameters.
            val itemView = layoutInflater.inflate(R.layout.routines_child_cell, parent, false)
            return RoutinesChildCellViewHolder(itemView)
        }
    }
}
