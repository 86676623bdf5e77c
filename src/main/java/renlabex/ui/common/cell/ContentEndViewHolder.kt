/*
 * Shows the end-of-content cell. The companion acts as the CommonViewHolderConstructor: it
 * inflates the content_end layout and wraps it in this holder. Binding leaves the view unchanged.
 */
package renlabex.ui.common.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

/**
 * Used to show the end-of-content cell.
 */
class ContentEndViewHolder
constructor(
  itemView: View
) : CommonViewHolder<ContentEndCellViewModel>(itemView) {

  override fun onBind(item: ContentEndCellViewModel) {
    // empty bind
  }

  companion object : CommonViewHolderConstructor<ContentEndCellViewModel> {
    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
    ): CommonViewHolder<ContentEndCellViewModel> {
      // Passing the parent with false applies its layout params without attaching the view now.
      val inflated = layoutInflater.inflate(R.layout.content_end, parent, false)
      return ContentEndViewHolder(inflated)
    }
  }
}
