/*
 * Creates and binds list cells for linked posts: the companion factory inflates linked_post_view
 * into a new holder, and onBind assigns each item to the root, which must be a LinkedPostView or
 * the cast throws.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R

open class LinkedPostCellViewHolder(itemView: View) : CommonViewHolder<LinkedPostCellViewModel>(itemView) {

    companion object: CommonViewHolderConstructor<LinkedPostCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<LinkedPostCellViewModel> {
            val view = layoutInflater.inflate(R.layout.linked_post_view, parent, false)
            return LinkedPostCellViewHolder(view)
        }
    }

    override fun onBind(item: LinkedPostCellViewModel) {
        (itemView as LinkedPostView).viewModel = item
    }
}
