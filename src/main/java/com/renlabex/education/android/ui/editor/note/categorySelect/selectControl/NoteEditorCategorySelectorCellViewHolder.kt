/*
 * Adapter-facing holder that inflates the category selector cell layout and hands each bound item
 * view model to the cell.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.selectControl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModel

open class NoteEditorCategorySelectorCellViewHolder(itemView: View) : CommonViewHolder<NoteEditorCategorySelectorCellViewModel>(itemView) {

    /**
     * The cast needs the layout's root view to be a NoteEditorCategorySelectorCell.
     */
    override fun onBind(item: NoteEditorCategorySelectorCellViewModel) {
        (itemView as NoteEditorCategorySelectorCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<NoteEditorCategorySelectorCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<NoteEditorCategorySelectorCellViewModel> {
            // attachToRoot is false because the recycler view adds the item view itself; the
            // parent only supplies layout params.
            return NoteEditorCategorySelectorCellViewHolder(layoutInflater.inflate(R.layout.note_editor_category_selector_cell, parent, false))
        }
    }
}
