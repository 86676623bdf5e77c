/*
 * Sealed family of user selector list cells, each case wrapping one view model. Both diff identity
 * and view holder choice are found by a when over the four cases, so a new case needs a branch in
 * each.
 */
package renlabex.ui.userSelector

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.ui.userSelector.childSelector.ChildSelectorStandardCellViewHolder
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorStandardCellViewHolder
import renlabex.utility.diff.Diffable

sealed class UserSelectorCell : Diffable, CommonViewHolderInstantiable<UserSelectorCell> {

    /**
     * Identity comes from the wrapped view model, so cells whose view models share a diffId count
     * as the same item when diffed.
     */
    override val diffId: Any
        get() = when (this) {
            is Standard -> {
                viewModel.diffId
            }
            is EditorChild -> {
                viewModel.diffId
            }
            is EditorClassroom -> {
                viewModel.diffId
            }
            is SectionHeader -> {
                viewModel.diffId
            }
        }


    /**
     * Each lambda's cast assumes the holder only receives cells of the case that produced this
     * constructor.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<UserSelectorCell> get() =
        when (this) {
            is Standard -> StandardCellViewHolder.adapt {
                (it as Standard).viewModel
            }
            is EditorChild -> ChildSelectorStandardCellViewHolder.adapt {
                (it as EditorChild).viewModel
            }
            is EditorClassroom -> ClassroomSelectorStandardCellViewHolder.adapt {
                (it as EditorClassroom).viewModel
            }
            is SectionHeader -> SectionHeaderViewHolder.adapt {
                (it as SectionHeader).viewModel
            }
        }
}
