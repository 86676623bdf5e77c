/*
 * Builds a section header holder that shows as a veiled loading placeholder. It creates a normal
 * holder through SectionHeaderViewHolder.newInstance, then replaces that holder's content view
 * with a veil that wraps the content and is veiled immediately.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import com.renlabex.common.android.databinding.DefaultVeilableBinding

class SkeletonSectionHeaderViewHolder(itemView: View) : SectionHeaderViewHolder(itemView) {
    companion object : CommonViewHolderConstructor<SectionHeaderViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<SectionHeaderViewModel> {
            val vh = SectionHeaderViewHolder.newInstance(layoutInflater, parent)

            (vh.itemView as SectionHeader).apply {
                // Inflated without attaching so that the addView below adds the veil exactly once.
                val veilableBinding = DefaultVeilableBinding.inflate(layoutInflater, this, false)
                // Swap the header content for a veil wrapping that content
                removeView(binding.content)
                addView(veilableBinding.veil)
                // The content was removed from the header first because a view can only have one
                // parent.
                veilableBinding.veil.setLayout(binding.content)
                veilableBinding.veil.veil()
            }
            return vh
        }
    }
}
