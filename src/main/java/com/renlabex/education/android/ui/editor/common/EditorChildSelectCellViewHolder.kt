/*
 * A list view holder for the child select cell. Its companion inflates the cell layout, and onBind
 * passes each item to the cell, which then updates its control.
 */
package com.renlabex.education.android.ui.editor.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

open class EditorChildSelectCellViewHolder(itemView: View) : CommonViewHolder<EditorChildSelectorCellViewModel>(itemView) {
    /**
     * The cast requires the root of editor_child_select_cell to be an EditorChildSelectCell; any
     * other root throws ClassCastException.
     */
    override fun onBind(item: EditorChildSelectorCellViewModel) {
        (itemView as EditorChildSelectCell).setViewModel(item)
    }

    companion object : CommonViewHolderConstructor<EditorChildSelectorCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<EditorChildSelectorCellViewModel> {
            // attachToRoot is false because the list adds the view to parent itself.
            val view = layoutInflater.inflate(R.layout.editor_child_select_cell, parent, false)
            return EditorChildSelectCellViewHolder(view)
        }
    }
}
