/*
 * Recycler cell that inflates the section header layout and passes each bound model to the
 * SectionHeader at its root.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R

open class SectionHeaderViewHolder(itemView: View) : CommonViewHolder<SectionHeaderViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<SectionHeaderViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<SectionHeaderViewModel> {
            // Not attached to parent here; the RecyclerView adds it.
            val view = layoutInflater.inflate(R.layout.section_header, parent, false)
            return SectionHeaderViewHolder(view)
        }
    }

    override fun onBind(item: SectionHeaderViewModel) {
        (itemView as SectionHeader).viewModel = item
    }
}
