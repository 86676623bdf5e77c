/*
 * Closed set of row kinds in the user list. Each kind maps itself to a diff identity and to the
 * view holder factory that renders it.
 */
package renlabex.ui.user.list

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.PaddingViewHolder
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.utility.diff.Diffable

sealed class UserListCell: Diffable, CommonViewHolderInstantiable<UserListCell> {
    /**
     * Padding has no view model, so it uses its own id; the other kinds reuse their view model's
     * id.
     */
    override val diffId: Any
        get() = when (this) {
            is Standard -> viewModel.diffId
            is Padding -> id
            is SectionHeader -> viewModel.diffId
        }

    /**
     * Each adapter casts the cell back to the subtype that chose it, so it must only receive cells
     * of that kind.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<UserListCell>
        get() = when (this) {
            is Standard -> StandardCellViewHolder.adapt { (it as Standard).viewModel }
            is Padding -> PaddingViewHolder.adapt { (it as Padding).padding }
            is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
        }
}
