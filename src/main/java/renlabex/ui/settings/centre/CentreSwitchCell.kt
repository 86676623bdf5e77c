/*
 * Sealed cell type for the centre-switch list, which supplies each case's diff identity and view
 * holder.
 */
package renlabex.ui.settings.centre

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.utility.diff.Diffable

sealed class CentreSwitchCell : Diffable, CommonViewHolderInstantiable<CentreSwitchCell> {

    /**
     * Both properties dispatch with an exhaustive when, so any new case must be handled in both.
     */
    override val diffId: Any get() {
        return when (this) {
            is Standard -> viewModel.diffId
        }
    }

    override val viewHolderConstructor: CommonViewHolderConstructor<CentreSwitchCell> get() {
        return when (this) {
            is Standard -> StandardCellViewHolder.adapt {
                (it as Standard).viewModel
            }
        }
    }
}
