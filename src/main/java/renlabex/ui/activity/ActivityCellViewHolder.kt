/*
 * Builds recycler view holders that inflate activity_cell and bind each item by handing its view
 * model to the ActivityCell, which then updates itself from that model's streams.
 */
package renlabex.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

internal open class ActivityCellViewHolder(itemView: View): CommonViewHolder<ActivityStreamCellViewModel>(itemView) {

    /**
     * The cast requires itemView to be an ActivityCell; assigning the model makes the cell switch
     * its streams to it.
     */
    override fun onBind(item: ActivityStreamCellViewModel) {
        (itemView as ActivityCell).viewModel = item
    }

    companion object: CommonViewHolderConstructor<ActivityStreamCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ActivityStreamCellViewModel> =
            ActivityCellViewHolder(layoutInflater.inflate(R.layout.activity_cell, parent, false))

        /**
         * Skeleton holders come from SkeletonActivityCellViewHolder rather than this class.
         */
        fun newSkeletonInstance(layoutInflater: LayoutInflater, parent: ViewGroup) : CommonViewHolder<ActivityStreamCellViewModel> =
            SkeletonActivityCellViewHolder.newInstance(layoutInflater, parent)
    }
}
