package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

/**
 * Lets a list show DocumentCellViewModel items. The companion factory inflates the document layout
 * into a holder, and binding hands each item to the inflated view.
 */
open class DocumentCellViewHolder(itemView: View) : CommonViewHolder<DocumentCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<DocumentCellViewModel> {

        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<DocumentCellViewModel> {
            return DocumentCellViewHolder(layoutInflater.inflate(R.layout.document_view, parent, false))
        }
    }

    override fun onBind(item: DocumentCellViewModel) {
        (itemView as DocumentView).viewModel = item
    }
}
