/*
 * Creates and binds list rows for tag view models. The companion inflates the tag layout without
 * attaching it to the parent, and onBind passes each item to the inflated view.
 */
package renlabex.ui.editor.channel.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

/**
 * onBind casts itemView, so the root of channel_editor_tag_view must be a ChannelEditorTagView.
 */
class ChannelEditorTagViewHolder(itemView: View) : CommonViewHolder<ChannelEditorTagViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<ChannelEditorTagViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<ChannelEditorTagViewModel> = ChannelEditorTagViewHolder(
            layoutInflater.inflate(R.layout.channel_editor_tag_view, parent, false)
        )
    }

    // region CommonViewHolder

    override fun onBind(item: ChannelEditorTagViewModel) {
        (itemView as ChannelEditorTagView).viewModel = item
    }

    // endregion
}
