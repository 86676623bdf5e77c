/*
 * List cell holder for a linked post button. Its companion factory inflates the layout, and on
 * bind it hands the cell view model to the LinkedPostButtonView inside it.
 */
package renlabex.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.LinkedPostButtonCellViewModel
import renlabex.ui.cell.LinkedPostButtonView
import renlabex.ui.cell.LinkedPostButtonViewModel

class ShowLinkedPostButtonCellViewHolder(
    itemView: View
) : CommonViewHolder<LinkedPostButtonCellViewModel>(itemView) {

    override fun onBind(item: LinkedPostButtonCellViewModel) {
        // The item must also implement LinkedPostButtonViewModel, and the layout must contain
        // linked_post_button, or this line throws.
        itemView.findViewById<LinkedPostButtonView>(R.id.linked_post_button)!!.viewModel = item as LinkedPostButtonViewModel
    }

    companion object : CommonViewHolderConstructor<LinkedPostButtonCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<LinkedPostButtonCellViewModel> {
            // The parent supplies layout params, and passing false leaves attaching the view to
            // the caller.
            val view = layoutInflater.inflate(
                R.layout.show_linked_post_button,
                parent,
                false
            )
            return ShowLinkedPostButtonCellViewHolder(view)
        }
    }
}
