/*
 * Supplies the cell that marks the end of a list: the companion is the constructor used to inflate
 * R.layout.content_end, and binding leaves the view unchanged because the cell shows no per-item
 * data.
 */
package com.renlabex.education.android.ui.common.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

/**
 * Displays a view to confirm the end of a list of content.
 */
class ContentEndViewHolder(itemView: View) : CommonViewHolder<ContentEndCellViewModel>(itemView) {
    override fun onBind(item: ContentEndCellViewModel) {
        // nothing to do here
    }

    companion object : CommonViewHolderConstructor<ContentEndCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ContentEndCellViewModel> {
            // With attachToRoot false the parent is only used to build the view's layout params,
            // so the view stays unattached until its host adds it.
            val contentView =
                layoutInflater.inflate(R.layout.content_end, parent, /* attachToRoot = */ false)
            return ContentEndViewHolder(contentView)
        }
    }
}
