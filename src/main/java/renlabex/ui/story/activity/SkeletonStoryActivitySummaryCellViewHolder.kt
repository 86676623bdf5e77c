/*
 * Produces veiled summary rows. It reuses the normal summary holder factory, then moves the cell's
 * layout_2 into a veil view inflated from default_veilable and calls veil() on it. The returned
 * object is the base holder type, and this class contributes only its constructor.
 */
package renlabex.ui.story.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R
import renlabex.databinding.DefaultVeilableBinding
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class SkeletonStoryActivitySummaryCellViewHolder(itemView: View) : StoryActivitySummaryCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<StoryActivitySummaryCellViewModel> {
        // Swaps the cell's content layout for a veiled placeholder wrapping it
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<StoryActivitySummaryCellViewModel> =
            StoryActivitySummaryCellViewHolder.newInstance(layoutInflater, parent)
                .also { viewHolder ->
                    (viewHolder.itemView as StoryActivitySummaryCell).apply {
                        val veil = DefaultVeilableBinding.bind(layoutInflater.inflate(R.layout.default_veilable, this, false))
                        // layout_2 is detached before setLayout receives it, because an Android
                        // view can have only one parent.
                        removeView(binding.layout_2)
                        addView(veil.veil)
                        veil.veil.setLayout(binding.layout_2)
                        veil.veil.veil()
                    }
                }
    }
}
