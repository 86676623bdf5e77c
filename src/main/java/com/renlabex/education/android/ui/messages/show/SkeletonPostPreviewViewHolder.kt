/*
 * Builds a loading placeholder version of the post preview cell. newInstance inflates the normal
 * layout, then adjusts the separator and the media view. It then moves the content into a veil and
 * veils it. Because the class extends PostPreviewViewHolder, binding still goes through the
 * parent's onBind.
 */
package com.renlabex.education.android.ui.messages.show

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.databinding.PostPreviewCellBinding

internal class SkeletonPostPreviewViewHolder(private val binding: PostPreviewCellBinding) : PostPreviewViewHolder(binding) {
    companion object : CommonViewHolderConstructor<PostPreviewViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PostPreviewViewModel> {
            val holder = SkeletonPostPreviewViewHolder(PostPreviewCellBinding.inflate(layoutInflater, parent, false))
            val root = holder.binding.root
            holder.binding.contentSeparator.contentSeparator.updateLayoutParams {
                // Sets the separator to one density-independent pixel, truncated: density 2.75
                // gives 2 physical pixels, and a density below 1 gives 0.
                height = (1 * holder.itemView.context.resources.displayMetrics.density).toInt()
            }
            // Turns off the media view's gone-when-empty behaviour, because the skeleton view
            // model always supplies an empty media Optional.
            holder.binding.post.binding.media.setGoneWhenEmpty(false)
            // Wrap the cell content in a veil so it renders as a loading placeholder
            val binding = DefaultVeilableBinding.inflate(layoutInflater, root, false)
            // A view can have only one parent, so the content must leave root before the veil
            // takes it; the veil then sits in root in its place.
            root.removeView(holder.binding.content)
            root.addView(binding.veil)
            binding.veil.setLayout(holder.binding.content)
            binding.veil.veil()
            return holder
        }
    }
}
