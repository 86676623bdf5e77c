/*
 * Binds a DocumentView row to its cell view model. The companion inflates document_view without
 * attaching it to the parent, and that layout's root must be a DocumentView for the cast in onBind
 * to work.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R

open class DocumentCellViewHolder(itemView: View) : CommonViewHolder<DocumentCellViewModel>(itemView) {
  override fun onBind(item: DocumentCellViewModel) {
    (itemView as DocumentView).viewModel = item
  }

  companion object : CommonViewHolderConstructor<DocumentCellViewModel> {
    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<DocumentCellViewModel> =
      DocumentCellViewHolder(layoutInflater.inflate(R.layout.document_view, parent, false))
  }
}
