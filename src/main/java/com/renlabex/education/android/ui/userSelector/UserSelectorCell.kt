/*
 * Closed set of row types for the user-selector list, each holding one view model. A list adapter
 * can diff rows by id and build a view holder for each row, both chosen by the row's concrete
 * type.
 */
package com.renlabex.education.android.ui.userSelector

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStandardCellViewHolder
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorStandardCellViewHolder
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorStandardCellViewModel

sealed class UserSelectorCell : Diffable, CommonViewHolderInstantiable<UserSelectorCell> {

    /**
     * Delegates to the wrapped view model's diffId; the when covers every sealed subclass, so it
     * needs no else branch.
     */
    override fun getDiffId(): Any? {
        return when (this) {
            is Standard -> viewModel.diffId
            is EditorChild -> viewModel.diffId
            is EditorClassroom -> viewModel.diffId
            is SectionHeader -> viewModel.diffId
        }
    }

    /**
     * Each branch adapts a shared view holder with a lambda that casts the generic cell back to
     * its subclass to pull out the view model.
     */
    override fun getViewHolderConstructor(): CommonViewHolderConstructor<UserSelectorCell> {
        return when (this) {
            is Standard -> StandardCellViewHolder.adapt { (it as Standard).viewModel }
            is EditorChild -> ChildSelectorStandardCellViewHolder.adapt { (it as EditorChild).viewModel }
            is EditorClassroom -> ClassroomSelectorStandardCellViewHolder.adapt {
                (it as EditorClassroom).viewModel as ClassroomSelectorStandardCellViewModel
            }
            is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
        }
    }
}
