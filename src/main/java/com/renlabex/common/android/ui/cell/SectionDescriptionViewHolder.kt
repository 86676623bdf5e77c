/*
 * Recycler cell that inflates the section description layout and hands each bound title view model
 * to the SectionDescription view at its root.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R

class SectionDescriptionViewHolder(itemView: View) : CommonViewHolder<TitleViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<TitleViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<TitleViewModel> {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            val view = layoutInflater.inflate(R.layout.section_description, parent, false)
            return SectionDescriptionViewHolder(view)
        }
    }

    override fun onBind(item: TitleViewModel) {
        (itemView as SectionDescription).viewModel = item
    }
}
