/*
 * Binds a user-selector cell in a list: the companion inflates the cell layout into a view holder,
 * and each bind hands the item's view model to the inflated view.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class ChannelEditorUserSelectorCellViewHolder(
	itemView: View,
) : CommonViewHolder<ChannelEditorUserSelectorCellViewModel>(itemView) {
	/**
	 * The cast throws a ClassCastException if the root view of channel_editor_user_selector_cell
	 * is not a ChannelEditorUserSelectorCell.
	 */
	override fun onBind(item: ChannelEditorUserSelectorCellViewModel) {
		(itemView as ChannelEditorUserSelectorCell).viewModel = item
	}

	companion object : CommonViewHolderConstructor<ChannelEditorUserSelectorCellViewModel> {
		override fun newInstance(
			layoutInflater: LayoutInflater,
			parent: ViewGroup,
		): CommonViewHolder<ChannelEditorUserSelectorCellViewModel> {
			val view = layoutInflater.inflate(R.layout.channel_editor_user_selector_cell, parent, false)
			return ChannelEditorUserSelectorCellViewHolder(view)
		}
	}
}
