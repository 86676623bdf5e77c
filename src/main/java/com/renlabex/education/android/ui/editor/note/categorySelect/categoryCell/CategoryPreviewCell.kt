/*
 * Defines the list-cell type for category previews; its only case, Standard, supplies both the
 * diff identity and a view holder built from the wrapped cell view model.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.categoryCell

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class CategoryPreviewCell : Diffable, CommonViewHolderInstantiable<CategoryPreviewCell> {
    override val diffId: Any
        get() = when (this) {
            is Standard -> viewModel.diffId
        }

    /**
     * The view holder casts each cell back to Standard to reach its view model; both `when`
     * expressions must stay exhaustive, so a new subclass needs a branch in each.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<CategoryPreviewCell>
        get() = when (this) {
            is Standard -> StandardCellViewHolder.adapt { (it as Standard).viewModel }
        }
}
