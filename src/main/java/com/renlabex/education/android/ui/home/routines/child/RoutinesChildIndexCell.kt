/*
 * Lists the kinds of row in the child routines list. For each kind it gives the identity used for
 * diffing and the view holder constructor that builds the row. Each subclass carries one view
 * model and both getters switch on all four subclasses, so a new subclass will not compile until
 * both when expressions handle it.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.home.routines.classroom.RoutinesClassroomCellViewHolder

sealed class RoutinesChildIndexCell : Diffable, CommonViewHolderInstantiable<RoutinesChildIndexCell> {
    override val diffId: Any
        get() =
            when (this) {
                is Classroom -> viewModel.diffId
                is SectionHeader -> viewModel.diffId
                is Child -> viewModel.diffId
                is RefreshError -> viewModel.hashCode()
            }

    override val viewHolderConstructor: CommonViewHolderConstructor<RoutinesChildIndexCell>
        get() =
            when (this) {
                is Classroom -> RoutinesClassroomCellViewHolder.adapt { (it as Classroom).viewModel }
                is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
                is Child -> RoutinesChildCellViewHolder.adapt { (it as Child).viewModel }
                is RefreshError -> RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
            }
}
