/*
 * Binds a DocumentButtonView row to its cell view model. The companion inflates the
 * document_button layout without attaching it to the parent, and that layout's root must be a
 * DocumentButtonView for the cast in onBind to succeed.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R

open class DocumentButtonCellViewHolder(itemView: View) : CommonViewHolder<DocumentButtonCellViewModel>(itemView) {
  override fun onBind(item: DocumentButtonCellViewModel) {
    (itemView as DocumentButtonView).viewModel = item
  }

  companion object : CommonViewHolderConstructor<DocumentButtonCellViewModel> {
    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<DocumentButtonCellViewModel> =
      DocumentButtonCellViewHolder(layoutInflater.inflate(R.layout.document_button, parent, false))
  }
}
