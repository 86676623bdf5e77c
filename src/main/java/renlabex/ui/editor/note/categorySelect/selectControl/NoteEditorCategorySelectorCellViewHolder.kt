/*
 * A ViewHolder that inflates the category selector cell layout and, on bind, hands each item view
 * model to the cell, whose relay then drives what it shows.
 */
package renlabex.ui.editor.note.categorySelect.selectControl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModel

open class NoteEditorCategorySelectorCellViewHolder(itemView: View)
    : CommonViewHolder<NoteEditorCategorySelectorCellViewModel>(itemView) {

    override fun onBind(item: NoteEditorCategorySelectorCellViewModel) {
        // The layout's root must be a NoteEditorCategorySelectorCell, or this cast throws a
        // ClassCastException.
        val cell = itemView as NoteEditorCategorySelectorCell
        cell.viewModel = item
    }

    companion object : CommonViewHolderConstructor<NoteEditorCategorySelectorCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup)
            : CommonViewHolder<NoteEditorCategorySelectorCellViewModel> {
            // attachToRoot is false because the RecyclerView adds the view to the list itself.
            val view = layoutInflater.inflate(R.layout.note_editor_category_selector_cell, parent, false)
            return NoteEditorCategorySelectorCellViewHolder(view)
        }
    }
}
