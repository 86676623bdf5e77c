/*
 * Binds a document button cell: the companion object inflates the show_document_button layout into
 * a new holder, and onBind hands each bound item to the DocumentButtonView with id
 * document_button. The item is cast to DocumentButtonViewModel, so every item bound here must also
 * implement that interface, or the cast throws ClassCastException.
 */
package com.renlabex.education.android.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewModel
import com.renlabex.common.android.ui.cell.DocumentButtonView
import com.renlabex.common.android.ui.cell.DocumentButtonViewModel
import com.renlabex.education.android.R

internal class ShowDocumentButtonCellViewHolder(itemView: View)
    : CommonViewHolder<DocumentButtonCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<DocumentButtonCellViewModel> {
        override fun newInstance(
                layoutInflater: LayoutInflater,
                parent: ViewGroup
        ): CommonViewHolder<DocumentButtonCellViewModel> {
            // Passing false leaves attaching the view to the caller, while the parent still
            // supplies the layout params.
            val view = layoutInflater.inflate(R.layout.show_document_button, parent, false)
            return ShowDocumentButtonCellViewHolder(view)
        }
    }

    override fun onBind(item: DocumentButtonCellViewModel) {
        val documentButtonView = itemView.findViewById<DocumentButtonView>(R.id.document_button)
        documentButtonView.setViewModel(item as DocumentButtonViewModel)
    }
}
