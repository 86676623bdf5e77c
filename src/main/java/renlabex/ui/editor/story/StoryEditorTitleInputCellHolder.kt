/*
 * Binds title text-input view models to cells inflated from the story title layout in a recycler
 * list. The companion inflates the layout without attaching it to the parent and wraps it in a
 * holder, and onBind passes each item to the cell.
 */
package renlabex.ui.editor.story

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.editor.common.EditorTextInputCell
import renlabex.ui.editor.common.EditorTitleTextInputViewModel

class StoryEditorTitleInputCellHolder(itemView: View) : CommonViewHolder<EditorTitleTextInputViewModel>(itemView) {

    /**
     * Assumes the layout's root view is an EditorTextInputCell, and the cast throws if it is not.
     * Rebinding replaces the cell's previous view model.
     */
    override fun onBind(item: EditorTitleTextInputViewModel) {
        (itemView as EditorTextInputCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<EditorTitleTextInputViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<EditorTitleTextInputViewModel> {
            val cell = layoutInflater.inflate(R.layout.story_editor_title_input, parent, false)
            return StoryEditorTitleInputCellHolder(cell)
        }
    }
}
