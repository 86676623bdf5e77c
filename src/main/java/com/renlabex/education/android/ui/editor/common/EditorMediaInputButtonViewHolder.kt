/*
 * Adapter cell that inflates the media input button layout and hands each bound view model to it.
 * The layout root must be an EditorMediaInputButton, because onBind casts itemView to that type.
 */
package com.renlabex.education.android.ui.editor.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

open class EditorMediaInputButtonViewHolder(itemView: View) : CommonViewHolder<EditorMediaInputButtonViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<EditorMediaInputButtonViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<EditorMediaInputButtonViewModel> {
            // attachToRoot is false because the caller adds the view to its parent.
            val itemView = layoutInflater
                .inflate(
                        R.layout.editor_media_input_button,
                        parent,
                        false)
            return EditorMediaInputButtonViewHolder(itemView)
        }
    }

    /**
     * Rebinding replaces the button's view model, so later taps go to the newly bound item.
     */
    override fun onBind(item: EditorMediaInputButtonViewModel) {
        (itemView as EditorMediaInputButton).viewModel = item
    }
}
