/*
 * Displays a document button row on the show screen by inflating the show document button layout
 * and forwarding the bound item to the DocumentButtonView inside it.
 */
package renlabex.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.DocumentButtonCellViewModel
import renlabex.ui.cell.DocumentButtonView
import renlabex.ui.cell.DocumentButtonViewModel

class ShowDocumentButtonCellViewHolder(itemView: View) : CommonViewHolder<DocumentButtonCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<DocumentButtonCellViewModel> {

        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<DocumentButtonCellViewModel> {
            val view = layoutInflater.inflate(R.layout.show_document_button, parent, false)
            return ShowDocumentButtonCellViewHolder(view)
        }
    }

    override fun onBind(item: DocumentButtonCellViewModel) {
        // The lookup needs a view with id document_button in the inflated layout. The cast needs
        // the item to also be a DocumentButtonViewModel; otherwise binding throws.
        itemView.findViewById<DocumentButtonView>(R.id.document_button)!!.viewModel = item as DocumentButtonViewModel
    }
}
