/*
 * Each subclass of this sealed cell type carries one view model. The two getters switch on the
 * subclass, so a list can diff the cells and build the right view holder for each one.
 * RefreshError has no id of its own, so the hashCode of its view model is used.
 */
package renlabex.ui.settings.notification.cell

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.utility.diff.Diffable

/**
 * Wraps the cell view models shown on the notification settings screen.
 */
sealed class NotificationSettingsCell :
    Diffable,
    CommonViewHolderInstantiable<NotificationSettingsCell> {

    /**
     * Section headers and standard cells diff by their view model's own id. A refresh error diffs
     * by hash code, so two error cells whose view models have equal hash codes count as the same
     * item.
     */
    override val diffId: Any
        get() = when (this) {
            is SectionHeader -> viewModel.diffId
            is Standard -> viewModel.diffId
            is RefreshError -> viewModel.hashCode()
        }

    /**
     * Each adapt lambda casts the cell back to the subclass that chose this constructor. A holder
     * must only be bound to cells of that subclass, or the cast throws.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<NotificationSettingsCell>
        get() = when (this) {
            is SectionHeader -> SectionHeaderViewHolder
                .adapt { (it as SectionHeader).viewModel }
            is Standard -> StandardCellViewHolder
                .adapt { (it as Standard).viewModel }
            is RefreshError -> RefreshErrorCellViewHolder
                .adapt { (it as RefreshError).viewModel }
        }
}
