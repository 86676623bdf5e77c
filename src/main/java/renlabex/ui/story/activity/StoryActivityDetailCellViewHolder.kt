/*
 * Connects the cell to the shared view holder scheme. Binding an item only hands its view model to
 * the cell, which switches its own subscriptions to the new item.
 */
package renlabex.ui.story.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class StoryActivityDetailCellViewHolder(itemView: View) :
    CommonViewHolder<StoryActivityDetailCellViewModel>(itemView) {

    /**
     * The cast requires the inflated layout's root view to be a StoryActivityDetailCell.
     */
    override fun onBind(item: StoryActivityDetailCellViewModel) {
        (itemView as StoryActivityDetailCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StoryActivityDetailCellViewModel> {

        override fun newInstance(layoutInflater: LayoutInflater,
            parent: ViewGroup): CommonViewHolder<StoryActivityDetailCellViewModel> =
            StoryActivityDetailCellViewHolder(
                layoutInflater.inflate(R.layout.story_activity_detail_cell,
                    parent, false))

        fun newSkeletonInstance(layoutInflater: LayoutInflater,
            parent: ViewGroup): CommonViewHolder<StoryActivityDetailCellViewModel> =
            SkeletonStoryActivityDetailCellViewHolder.newInstance(layoutInflater, parent)
    }
}
