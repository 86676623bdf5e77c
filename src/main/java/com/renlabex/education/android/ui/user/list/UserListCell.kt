/*
 * Sealed base for the user list's row types, mapping each variant to a diff identity and a view
 * holder constructor. Because the class is sealed, both when expressions must cover every variant,
 * so adding a row type means updating both.
 */
package com.renlabex.education.android.ui.user.list

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.PaddingViewHolder
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class UserListCell : Diffable, CommonViewHolderInstantiable<UserListCell> {

    /**
     * Padding rows use their own id, so two paddings with equal values stay distinct rows unless
     * given the same id.
     */
    override val diffId: Any
        get() = when (this) {
            is Standard -> viewModel.diffId
            is Padding -> id
            is SectionHeader -> viewModel.diffId
        }

    /**
     * Each adapter lambda casts its argument back to the matching variant, so a constructor must
     * only receive cells of that variant.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<UserListCell>
        get() = when (this) {
            is Standard -> StandardCellViewHolder.adapt { (it as Standard).viewModel }
            is Padding -> PaddingViewHolder.adapt { (it as Padding).padding }
            is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
        }
}
