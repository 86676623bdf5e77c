/*
 * Builds a section header view holder whose content sits inside a veil and starts veiled, for
 * skeleton rows. The companion creates the regular holder, swaps the header's content view for the
 * veil, and gives the content to the veil as its layout.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.databinding.DefaultVeilableBinding

class SkeletonSectionHeaderViewHolder(itemView: View) : SectionHeaderViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<SectionHeaderViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<SectionHeaderViewModel> {
            return SectionHeaderViewHolder.newInstance(layoutInflater, parent)
                .also { viewHolder ->
                    // Replace the content with a veil that wraps it
                    val sectionHeader = viewHolder.itemView as SectionHeader
                    // Inflated with attachToRoot false so the veil is added to the header only
                    // after the content has been removed.
                    val binding = DefaultVeilableBinding.inflate(layoutInflater, sectionHeader, false)
                    sectionHeader.binding.content.let {
                        sectionHeader.removeView(it)
                        sectionHeader.addView(binding.veil)
                    }
                    binding.veil.setLayout(sectionHeader.binding.content)
                    // Veiled once at creation; nothing in this holder unveils it.
                    binding.veil.veil()
                }
        }
    }
}
