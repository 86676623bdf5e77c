/*
 * Builds a skeleton preview cell by creating the normal preview cell view holder, then swapping
 * the cell's content view for a veil. The veil takes that content as its layout and is veiled at
 * once.
 */
package renlabex.ui.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.databinding.DefaultVeilableBinding
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

internal class SkeletonPreviewCellViewHolder(itemView: View) : PreviewCellViewHolder(itemView) {
    companion object : CommonViewHolderConstructor<PreviewCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PreviewCellViewModel> =
            PreviewCellViewHolder.newInstance(layoutInflater, parent).apply {
                (itemView as PreviewCell).apply {
                    // The veil layout is inflated against the cell for layout parameters but not
                    // attached, since it is added by hand below.
                    val binding = DefaultVeilableBinding.inflate(layoutInflater, this as ViewGroup, false)
                    // The cell's own content, reached through this.binding, is detached before the
                    // veil is added in its place and handed that content.
                    removeView(this.binding.content)
                    addView(binding.veil)
                    binding.veil.setLayout(this.binding.content)
                    binding.veil.veil()
                }
            }
    }
}
