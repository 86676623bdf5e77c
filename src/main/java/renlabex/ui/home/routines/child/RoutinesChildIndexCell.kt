/*
 * Models each row type of the routines child list as one sealed type. Each row type supplies a
 * diff identity and its own view holder constructor, so the list can diff and inflate mixed rows.
 */
package renlabex.ui.home.routines.child

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.home.routines.classroom.RoutinesClassroomCellViewHolder
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.utility.diff.Diffable

sealed class RoutinesChildIndexCell : Diffable, CommonViewHolderInstantiable<RoutinesChildIndexCell> {

    /**
     * Error rows use the view model's hash code, so two error rows whose view models have the same
     * hash count as the same item.
     */
    override val diffId: Any get() {
        return when (this) {
            is Classroom -> viewModel.diffId
            is Child -> viewModel.diffId
            is SectionHeader -> viewModel.diffId
            is RefreshError -> viewModel.hashCode()
        }
    }

    /**
     * Each adapt call casts back to the row subtype matched here, so a constructor must only
     * receive rows of its own type.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<RoutinesChildIndexCell> get() {
        return when (this) {
            is Classroom -> RoutinesClassroomCellViewHolder.adapt { it: RoutinesChildIndexCell -> (it as Classroom).viewModel }
            is Child -> RoutinesChildCellViewHolder.adapt { it: RoutinesChildIndexCell -> (it as Child).viewModel }
            is SectionHeader -> SectionHeaderViewHolder.adapt { it: RoutinesChildIndexCell -> (it as SectionHeader).viewModel }
            is RefreshError -> RefreshErrorCellViewHolder.adapt { it: RoutinesChildIndexCell -> (it as RefreshError).viewModel }
        }
    }

}
