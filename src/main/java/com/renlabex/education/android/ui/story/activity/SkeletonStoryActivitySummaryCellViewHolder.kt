/*
 * Builds a placeholder summary cell. It inflates an ordinary summary view holder, takes the cell's
 * layout_2 view out, adds a veil view, and hands layout_2 to the veil before veiling it. The steps
 * must stay in that order, because the veil can only wrap the layout once that layout has left the
 * cell.
 */
package com.renlabex.education.android.ui.story.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

internal class SkeletonStoryActivitySummaryCellViewHolder(itemView: View) :
    StoryActivitySummaryCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<StoryActivitySummaryCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<StoryActivitySummaryCellViewModel> {
            // Starts from a real summary holder so the skeleton matches a loaded row's layout.
            val viewHolder = StoryActivitySummaryCellViewHolder.newInstance(layoutInflater, parent)

            viewHolder.itemView.let {
                // Casts the item view to reach its binding and throws if the root is a different
                // type.
                it as StoryActivitySummaryCell
                val veilableBinding = DefaultVeilableBinding.bind(
                    layoutInflater.inflate(
                        R.layout.default_veilable,
                        it,
                        false
                    )
                )

                // Removing the layout before setLayout means it has no parent when the veil takes
                // it.
                it.removeView(
                    it.binding.layout_2
                )

                it.addView(
                    veilableBinding.veil
                )

                veilableBinding.veil.setLayout(
                    it.binding.layout_2
                )

                // Shows the skeleton over the wrapped layout and is called last, after setLayout.
                veilableBinding.veil.veil()
            }

            return viewHolder
        }
    }
}
