/*
 * Binds a StoryActivitySummaryCellViewModel to a cell view inflated from
 * story_activity_summary_cell. The companion object provides factories for the regular holder and
 * for a skeleton holder.
 */
package com.renlabex.education.android.ui.story.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class StoryActivitySummaryCellViewHolder(itemView: View) :
    CommonViewHolder<StoryActivitySummaryCellViewModel>(itemView) {

    /**
     * The cast requires the layout's root view to be a StoryActivitySummaryCell, and throws
     * otherwise.
     */
    override fun onBind(item: StoryActivitySummaryCellViewModel) {
        (itemView as StoryActivitySummaryCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StoryActivitySummaryCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<StoryActivitySummaryCellViewModel> {
            // attachToRoot is false, so the view is returned unattached and the parent only
            // supplies layout parameters.
            val itemView =
                layoutInflater.inflate(R.layout.story_activity_summary_cell, parent, false)
            return StoryActivitySummaryCellViewHolder(itemView)
        }

        fun newSkeletonInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<StoryActivitySummaryCellViewModel> {
            // Delegates to the skeleton holder, which takes the same item type.
            return SkeletonStoryActivitySummaryCellViewHolder.newInstance(layoutInflater, parent)
        }
    }
}
