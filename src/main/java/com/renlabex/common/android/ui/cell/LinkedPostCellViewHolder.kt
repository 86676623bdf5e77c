/*
 * Binds a LinkedPostCellViewModel to a list row. The companion factory inflates linked_post_view
 * without attaching it to the parent.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R

open class LinkedPostCellViewHolder(itemView: View) : CommonViewHolder<LinkedPostCellViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<LinkedPostCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<LinkedPostCellViewModel> = LinkedPostCellViewHolder(layoutInflater.inflate(R.layout.linked_post_view, parent, false))
    }

    /**
     * The cast requires the layout's root to be a LinkedPostView.
     */
    override fun onBind(item: LinkedPostCellViewModel) {
        (itemView as LinkedPostView).viewModel = item
    }
}
