/*
 * Builds and binds row holders for ActivityStreamCellViewModel items. newInstance inflates
 * activity_cell and wraps it, newSkeletonInstance hands creation off to
 * SkeletonActivityCellViewHolder, and onBind gives each item to the ActivityCell view.
 */
package com.renlabex.common.android.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

open class ActivityCellViewHolder(itemView: View) :
    CommonViewHolder<ActivityStreamCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<ActivityStreamCellViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ActivityStreamCellViewModel> {
            // parent only supplies layout params here. Passing false leaves attaching the view to
            // the caller.
            val view = layoutInflater.inflate(R.layout.activity_cell, parent, false)
            return ActivityCellViewHolder(view)
        }

        fun newSkeletonInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ActivityStreamCellViewModel> {
            return SkeletonActivityCellViewHolder.newInstance(
                layoutInflater,
                parent
            )
        }
    }

    /**
     * The cast requires the inflated layout's root to be an ActivityCell, otherwise it throws
     * ClassCastException. Assigning the item switches all of the cell's bindings over to it.
     */
    override fun onBind(item: ActivityStreamCellViewModel) {
        (itemView as ActivityCell).viewModel = item
    }
}
