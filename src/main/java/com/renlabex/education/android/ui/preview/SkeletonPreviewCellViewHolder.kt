/*
 * Builds a placeholder preview cell. It inflates the normal cell, takes out its content and puts a
 * veil in its place that draws over a copy of that layout. The cell keeps the real cell's
 * dimensions but shows a skeleton instead of data.
 */
package com.renlabex.education.android.ui.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

internal class SkeletonPreviewCellViewHolder(itemView: View) : PreviewCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<PreviewCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<PreviewCellViewModel> {
            return PreviewCellViewHolder.newInstance(layoutInflater, parent).also {
                // The cast throws if the base factory ever returns an item view that is not a
                // PreviewCell.
                val cell = it.itemView as PreviewCell
                // The binding is inflated without attaching, so the veil is added by hand only
                // after the content has been removed.
                val binding = DefaultVeilableBinding.inflate(layoutInflater, cell, false)
                // Remove the already added content
                cell.removeView(cell.binding.content)

                // Add the veil to this view group
                cell.addView(binding.veil)

                // Set the layout, and then show it.
                binding.veil.setLayout(cell.binding.content)
                binding.veil.veil()
            }
        }
    }


}
