/*
 * Binds story title view models to list rows. The companion builds each holder by inflating the
 * title input layout, and onBind hands the item to the inflated cell as its view model. Binding
 * requires the layout's root to be an EditorTextInputCell and the title model to also implement
 * EditorTextInputViewModel, or a cast throws.
 */
package com.renlabex.education.android.ui.editor.story

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.editor.common.EditorTextInputCell
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel
import com.renlabex.education.android.ui.editor.common.EditorTitleTextInputViewModel

class StoryEditorTitleInputCellHolder(itemView: View) : CommonViewHolder<EditorTitleTextInputViewModel>(itemView) {

    override fun onBind(item: EditorTitleTextInputViewModel) {
        (itemView as EditorTextInputCell).viewModel = item as EditorTextInputViewModel
    }

    companion object : CommonViewHolderConstructor<EditorTitleTextInputViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<EditorTitleTextInputViewModel> {
            // attachToRoot is false, so the parent lays the view out without adding it, and
            // inflate returns the layout's root rather than the parent.
            val view = layoutInflater.inflate(R.layout.story_editor_title_input, parent, false)
            return StoryEditorTitleInputCellHolder(view)
        }
    }
}
