/*
 * Inflates the user selector cell layout and binds a ChannelEditorUserSelectorCellViewModel to it.
 * The companion is the factory reached through CommonViewHolderConstructor, and onBind hands each
 * item to the inflated view, which must be a ChannelEditorUserSelectorCell or the cast fails.
 */
package renlabex.ui.editor.channel.roomSelect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class ChannelEditorUserSelectorCellViewHolder(
  itemView: View
) : CommonViewHolder<ChannelEditorUserSelectorCellViewModel>(itemView) {
  override fun onBind(item: ChannelEditorUserSelectorCellViewModel) {
    (itemView as ChannelEditorUserSelectorCell).viewModel = item
  }

  companion object : CommonViewHolderConstructor<ChannelEditorUserSelectorCellViewModel> {
    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
    ): CommonViewHolder<ChannelEditorUserSelectorCellViewModel> {
      // Passing false keeps the view detached, so the parent here only supplies layout params.
      val view = layoutInflater.inflate(R.layout.channel_editor_user_selector_cell, parent, false)
      return ChannelEditorUserSelectorCellViewHolder(view)
    }
  }
}
