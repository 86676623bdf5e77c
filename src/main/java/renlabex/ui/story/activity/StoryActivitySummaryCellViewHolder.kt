/*
 * List holder for the story activity summary row. Its companion object acts as the factory: it
 * inflates the layout, and it also offers a skeleton variant that delegates to a separate holder
 * type.
 */
package renlabex.ui.story.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class StoryActivitySummaryCellViewHolder(itemView: View) : CommonViewHolder<StoryActivitySummaryCellViewModel>(itemView) {

    /**
     * This assumes the inflated root is a StoryActivitySummaryCell; any other root type makes the
     * cast throw a ClassCastException.
     */
    override fun onBind(item: StoryActivitySummaryCellViewModel) {
        (itemView as StoryActivitySummaryCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StoryActivitySummaryCellViewModel> {

        override fun newInstance(
                layoutInflater: LayoutInflater,
                parent: ViewGroup
        ): CommonViewHolder<StoryActivitySummaryCellViewModel> {
            // Passing false for attachToRoot keeps the view detached while still using parent for
            // its layout params, leaving attachment to the list.
            val view = layoutInflater.inflate(R.layout.story_activity_summary_cell, parent, false)
            return StoryActivitySummaryCellViewHolder(view)
        }

        fun newSkeletonInstance(
                layoutInflater: LayoutInflater,
                parent: ViewGroup
        ): CommonViewHolder<StoryActivitySummaryCellViewModel> = SkeletonStoryActivitySummaryCellViewHolder.newInstance(layoutInflater, parent)
    }

}
