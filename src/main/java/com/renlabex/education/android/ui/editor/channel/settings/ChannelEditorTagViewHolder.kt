/*
 * Recycler view holder for channel editor tags. The companion inflates the tag layout, and onBind
 * hands each item's view model to the root of that layout.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class ChannelEditorTagViewHolder(itemView: View) :
    CommonViewHolder<ChannelEditorTagViewModel>(itemView) {

    /**
     * The cast fails if the layout root is not a ChannelEditorTagView. That view draws the item
     * only once it is attached.
     */
    public override fun onBind(item: ChannelEditorTagViewModel) {
        (itemView as ChannelEditorTagView).viewModel = item
    }

    companion object :
        CommonViewHolderConstructor<ChannelEditorTagViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ChannelEditorTagViewModel> {
            // Passing false keeps the row off the parent, which still supplies its layout params.
            // The recycler attaches the row itself.
            @Suppress("UNCHECKED_CAST")
            return ChannelEditorTagViewHolder(
                layoutInflater.inflate(
                    R.layout.channel_editor_tag_view,
                    parent,
                    false
                )
            ) as CommonViewHolder<ChannelEditorTagViewModel>
        }
    }

}
