/*
 * Fits the linked-post button view into the shared view-holder scheme. newInstance inflates
 * linked_post_button without attaching it to the parent, and onBind casts the item view to
 * LinkedPostButtonView and passes it the model, so that layout's root must be a
 * LinkedPostButtonView.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R

open class LinkedPostButtonCellViewHolder(itemView: View) :
    CommonViewHolder<LinkedPostButtonCellViewModel>(itemView) {

    override fun onBind(item: LinkedPostButtonCellViewModel) {
        (itemView as LinkedPostButtonView).setViewModel(item)
    }

    companion object : CommonViewHolderConstructor<LinkedPostButtonCellViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<LinkedPostButtonCellViewModel> {
            return LinkedPostButtonCellViewHolder(
                layoutInflater.inflate(R.layout.linked_post_button, parent, false)
            )
        }
    }
}
