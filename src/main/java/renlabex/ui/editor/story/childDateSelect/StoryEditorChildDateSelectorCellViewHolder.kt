/*
 * Inflates the child and date selector cell layout and hands each bound view model to that cell
 * view.
 */
package renlabex.ui.editor.story.childDateSelect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class StoryEditorChildDateSelectorCellViewHolder(itemView: View) :
        CommonViewHolder<StoryEditorChildDateSelectorCellViewModel>(itemView) {
    /**
     * The cast assumes the layout root is a StoryEditorChildDateSelectorCell.
     */
    override fun onBind(item: StoryEditorChildDateSelectorCellViewModel) {
        (itemView as StoryEditorChildDateSelectorCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StoryEditorChildDateSelectorCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<StoryEditorChildDateSelectorCellViewModel> {
            // attachToRoot is false because the parent adds the view itself.
            val itemView = layoutInflater.inflate(R.layout.story_editor_child_date_selector_cell, parent, false)

            return StoryEditorChildDateSelectorCellViewHolder(itemView)
        }
    }
}
