/*
 * Connects an editor media input cell model to its row view. onBind casts the item view to
 * EditorMediaInputMediaView and hands it the model. The companion inflates the row layout without
 * attaching it, so the recycler can attach the row itself.
 */
package com.renlabex.education.android.ui.editor.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class EditorMediaInputMediaViewHolder(itemView: View) : CommonViewHolder<EditorMediaInputCellViewModel>(itemView) {

    override fun onBind(item: EditorMediaInputCellViewModel) {
        (itemView as EditorMediaInputMediaView).viewModel = item
    }

    companion object : CommonViewHolderConstructor<EditorMediaInputCellViewModel> {

        override fun newInstance(
                layoutInflater: LayoutInflater,
                parent: ViewGroup
        ): CommonViewHolder<EditorMediaInputCellViewModel> {
            return EditorMediaInputMediaViewHolder(
                    layoutInflater.inflate(R.layout.editor_media_input_media, parent, false)
            )
        }
    }
}
