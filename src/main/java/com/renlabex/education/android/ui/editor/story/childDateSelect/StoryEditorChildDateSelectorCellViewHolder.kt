/*
 * Connects the cell view to the shared view-holder framework. The companion inflates the cell
 * layout and wraps it in a holder. Each onBind passes the item to the cell as its view model. The
 * cast in onBind works only when the layout's root view is a StoryEditorChildDateSelectorCell.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

/**
 * Story Editor cell for child & date selector
 */
open class StoryEditorChildDateSelectorCellViewHolder(
    itemView: View
): CommonViewHolder<StoryEditorChildDateSelectorCellViewModel>(itemView) {

    //region CommonViewHolder
    override fun onBind(item: StoryEditorChildDateSelectorCellViewModel) {
        (itemView as StoryEditorChildDateSelectorCell).viewModel = item
    }
    //endregion

    companion object: CommonViewHolderConstructor<StoryEditorChildDateSelectorCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<StoryEditorChildDateSelectorCellViewModel> {
            // attachToRoot is false because the list adds the view itself; parent only supplies
            // the layout params.
            val view = layoutInflater.inflate(R.layout.story_editor_child_date_selector_cell, parent, false)
            return StoryEditorChildDateSelectorCellViewHolder(view)
        }
    }

}
