/*
 * Binds a linked post button cell: the companion object inflates show_linked_post_button into a
 * new holder, and onBind passes each item to the LinkedPostButtonView with id linked_post_button.
 * The item is cast to LinkedPostButtonViewModel, so each bound item must implement that interface
 * as well, or the cast throws.
 */
package com.renlabex.education.android.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.LinkedPostButtonCellViewModel
import com.renlabex.common.android.ui.cell.LinkedPostButtonView
import com.renlabex.common.android.ui.cell.LinkedPostButtonViewModel
import com.renlabex.education.android.R

internal class ShowLinkedPostButtonCellViewHolder(itemView: View)
    : CommonViewHolder<LinkedPostButtonCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<LinkedPostButtonCellViewModel> {
        override fun newInstance(
                layoutInflater: LayoutInflater,
                parent: ViewGroup
        ): CommonViewHolder<LinkedPostButtonCellViewModel> {
            val view = layoutInflater.inflate(R.layout.show_linked_post_button, parent, false)
            return ShowLinkedPostButtonCellViewHolder(view)
        }
    }

    override fun onBind(item: LinkedPostButtonCellViewModel) {
        val linkedPostButtonView = itemView.findViewById<LinkedPostButtonView>(R.id.linked_post_button)
        // The view is looked up on every bind rather than being cached in a field.
        linkedPostButtonView.setViewModel(item as LinkedPostButtonViewModel)
    }
}
