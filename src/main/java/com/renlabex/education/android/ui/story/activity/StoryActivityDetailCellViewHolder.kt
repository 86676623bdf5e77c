/*
 * Connects StoryActivityDetailCell to the shared recycler view holder pattern. The companion
 * inflates the cell layout and wraps it in a holder. onBind hands each item to the cell, whose own
 * subscriptions then update the views.
 */
package com.renlabex.education.android.ui.story.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

open class StoryActivityDetailCellViewHolder(itemView: View) :
    CommonViewHolder<StoryActivityDetailCellViewModel>(itemView) {

    /**
     * This relies on the inflated layout's root being a StoryActivityDetailCell, otherwise the
     * cast throws.
     */
    override fun onBind(item: StoryActivityDetailCellViewModel) {
        (itemView as StoryActivityDetailCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StoryActivityDetailCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<StoryActivityDetailCellViewModel> {
            // attachToRoot is false because the recycler adds the view itself, and parent only
            // supplies the layout params.
            val view = layoutInflater.inflate(R.layout.story_activity_detail_cell, parent, false)
            return StoryActivityDetailCellViewHolder(view)
        }

        fun newSkeletonInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<StoryActivityDetailCellViewModel> {
            return SkeletonStoryActivityDetailCellViewHolder.newInstance(layoutInflater, parent)
        }
    }
}
