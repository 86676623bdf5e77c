/*
 * Holds a ShowListMediaViewCell in a list: the companion inflates the cell layout without
 * attaching it to the parent, and onBind hands each item to the cell.
 */
package renlabex.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class ShowListMediaViewCellViewHolder(
  itemView: View,
) : CommonViewHolder<ShowListMediaViewModel>(itemView) {

  companion object : CommonViewHolderConstructor<ShowListMediaViewModel> {
    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup,
    ): CommonViewHolder<ShowListMediaViewModel> = layoutInflater.inflate(R.layout.show_list_media_view_cell, parent, false)
      .let(::ShowListMediaViewCellViewHolder)
  }

  override fun onBind(item: ShowListMediaViewModel) {
    (itemView as ShowListMediaViewCell).viewModel = item
  }
}
