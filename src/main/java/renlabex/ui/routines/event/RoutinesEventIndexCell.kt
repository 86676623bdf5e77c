/*
 * Wraps each row of a routines event list so one adapter can diff rows and build their view
 * holders. Each case gives a diff identity and picks a view holder constructor that pulls its own
 * view model back out of the cell. Both properties are worked out again on every read from the
 * current case.
 */
package renlabex.ui.routines.event

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.cell.SectionHeaderViewModel
import renlabex.ui.paging.PaginationCellViewHolder
import renlabex.ui.paging.PaginationCellViewModel
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.ui.state.StateContentViewModel
import renlabex.utility.diff.Diffable

sealed class RoutinesEventIndexCell : Diffable, CommonViewHolderInstantiable<RoutinesEventIndexCell> {
    /**
     * Header and Event rows reuse their view models' diffId. RefreshError and NextPage use the
     * view model's hashCode, so those rows count as the same item only while that hash stays
     * equal.
     */
    override val diffId: Any get() = when (this) {
        is Header -> viewModel.diffId

        is Event -> viewModel.diffId

        is RefreshError -> viewModel.hashCode()

        is NextPage -> viewModel.hashCode()
    }

    /**
     * Each adapt lambda casts its argument back to the case that chose the constructor. The cast
     * holds only when the constructor is applied to cells of that same case, which is why the
     * unchecked cast is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewHolderConstructor: CommonViewHolderConstructor<RoutinesEventIndexCell> get() = when (this) {
        is Header -> {
            SectionHeaderViewHolder.adapt<RoutinesEventIndexCell> { (it as Header).viewModel }
        }
        is Event -> {
            RoutinesEventCellViewHolder.adapt { (it as Event).viewModel }
        }
        is RefreshError -> {
            RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
        }
        is NextPage -> {
            PaginationCellViewHolder.adapt { (it as NextPage).viewModel }
        }
    }
}
