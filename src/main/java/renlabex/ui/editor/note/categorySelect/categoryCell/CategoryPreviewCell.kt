/*
 * Wraps a standard cell view model as a list cell, supplying a diff identity and a view holder
 * constructor that casts the cell back to Standard to reach the view model.
 */
package renlabex.ui.editor.note.categorySelect.categoryCell

import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.utility.diff.Diffable

sealed class CategoryPreviewCell : Diffable, CommonViewHolderInstantiable<CategoryPreviewCell> {

    /**
     * Taken from the wrapped view model, so cell identity follows view model identity.
     */
    override val diffId
        get() = when (this) {
            is Standard -> viewModel.diffId
        }

    /**
     * Returns a typesafe instantiator for the ViewHolder that is registered for this Cell
     */
    @Suppress("UNCHECKED_CAST")
    override val viewHolderConstructor
        get() = when (this) {
            is Standard -> StandardCellViewHolder.adapt { it: CategoryPreviewCell -> (it as Standard).viewModel }
        }
}
