/*
 * Creates and binds list cells for linked-post buttons: the companion factory inflates
 * linked_post_button into a new holder, and onBind hands each item to the root view.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R

open class LinkedPostButtonCellViewHolder(itemView: View) : CommonViewHolder<LinkedPostButtonCellViewModel>(itemView) {

    companion object: CommonViewHolderConstructor<LinkedPostButtonCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<LinkedPostButtonCellViewModel> {
            // With attachToRoot false, the parent only supplies layout params and the view is not
            // added to it here.
            val view = layoutInflater.inflate(R.layout.linked_post_button, parent, false)
            return LinkedPostButtonCellViewHolder(view)
        }
    }

    override fun onBind(item: LinkedPostButtonCellViewModel) {
        // The layout root must be a LinkedPostButtonView or binding throws ClassCastException.
        (itemView as LinkedPostButtonView).viewModel = item
    }
}
