/*
 * Wraps the rows of the activity stream, which are an activity, a next-page loader or a refresh
 * error. This lets one diffing adapter compare rows by diffId and create the matching view holder
 * for each.
 */
package com.renlabex.common.android.ui.activity

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.paging.PaginationCellViewHolder
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class ActivityStreamCell : Diffable, CommonViewHolderInstantiable<ActivityStreamCell> {

    /**
     * Activities diff by their view model's own diffId. The other two rows use the view model's
     * hash code, so they count as the same row only while that hash stays equal.
     */
    override val diffId: Any
        get() = when (this) {
            is Activity -> viewModel.diffId
            is NextPage -> viewModel.hashCode()
            is RefreshError -> viewModel.hashCode()
        }

    override val viewHolderConstructor: CommonViewHolderConstructor<ActivityStreamCell>
        get() = when (this) {
            is Activity -> {
                // The cast inside each adapt lambda holds because the same when that checked the
                // subclass chooses the constructor.
                ActivityCellViewHolder.adapt { (it as Activity).viewModel }
            }
            is NextPage -> {
                PaginationCellViewHolder.adapt { (it as NextPage).viewModel }
            }
            is RefreshError -> {
                RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
            }
        }
}
