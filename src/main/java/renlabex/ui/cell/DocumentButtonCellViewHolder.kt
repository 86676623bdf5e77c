/*
 * Holder for a document button row: the factory inflates the document_button layout, and binding
 * hands the cell view model to that view.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import renlabex.R

@Keep
open class DocumentButtonCellViewHolder(itemView: View) : CommonViewHolder<DocumentButtonCellViewModel>(itemView) {

  override fun onBind(item: DocumentButtonCellViewModel) {
    (itemView as DocumentButtonView).viewModel = item
  }

  companion object : CommonViewHolderConstructor<DocumentButtonCellViewModel> {

    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<DocumentButtonCellViewModel> =
      DocumentButtonCellViewHolder(layoutInflater.inflate(R.layout.document_button, parent, false))

  }

}
