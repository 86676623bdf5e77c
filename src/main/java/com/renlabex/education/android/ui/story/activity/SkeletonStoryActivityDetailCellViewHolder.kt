/*
 * Builds a placeholder detail cell. It creates a normal detail view holder, moves the cell's
 * layout_2 view inside an inflated veil view, and turns the veil on, so the row shows a skeleton
 * while the real content loads. The holder that is returned is the plain
 * StoryActivityDetailCellViewHolder, not this subclass.
 */
package com.renlabex.education.android.ui.story.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

internal class SkeletonStoryActivityDetailCellViewHolder(itemView: View) :
    StoryActivityDetailCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<StoryActivityDetailCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<StoryActivityDetailCellViewModel> {
            // Builds the real cell first, so the skeleton has the same size and structure as a
            // loaded row.
            val viewHolder = StoryActivityDetailCellViewHolder.newInstance(layoutInflater, parent)

            viewHolder.itemView.let {
                // Smart-casts the item view so its binding can be reached; this throws if the
                // layout's root is some other view type.
                it as StoryActivityDetailCell
                // attachToRoot is false, so the veil uses the cell's layout params but is added by
                // hand below.
                val veilableBinding = DefaultVeilableBinding.bind(
                    layoutInflater.inflate(
                        R.layout.default_veilable,
                        it,
                        false
                    )
                )

                // layout_2 is detached first so it has no parent when it is handed to the veil.
                it.removeView(
                    it.binding.layout_2
                )

                it.addView(
                    veilableBinding.veil
                )

                veilableBinding.veil.setLayout(
                    it.binding.layout_2
                )

                // Must come after setLayout so the veil covers the layout it was given.
                veilableBinding.veil.veil()
            }

            return viewHolder
        }
    }
}
