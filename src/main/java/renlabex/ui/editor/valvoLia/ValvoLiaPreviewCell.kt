/*
 * Cells for a preview list that wrap a cell view model and supply, for each case, a diff identity
 * and a view holder constructor.
 */
package renlabex.ui.editor.valvoLia

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.ui.cell.StandardCellViewModel
import renlabex.utility.diff.Diffable

sealed class ValvoLiaPreviewCell :
    Diffable,
    CommonViewHolderInstantiable<ValvoLiaPreviewCell> {

    data class Standard(val viewModel: StandardCellViewModel) : ValvoLiaPreviewCell()

    override val diffId: Any
        get() = when (this) {
            is Standard -> this.viewModel.diffId
        }

    override val viewHolderConstructor: CommonViewHolderConstructor<ValvoLiaPreviewCell>
        get() = when (this) {
            is Standard -> StandardCellViewHolder.adapt { (it as Standard).viewModel }
        }
}
