/*
 * Wraps the three kinds of activity stream row so one list can hold them together. The row kinds
 * are an activity, a refresh error and a next-page loader. Each row supplies an id for diffing and
 * a view holder constructor chosen by its variant.
 */
package renlabex.ui.activity

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.paging.PaginationCellViewHolder
import renlabex.ui.paging.PaginationCellViewModel
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.ui.state.StateContentViewModel
import renlabex.utility.diff.Diffable

sealed class ActivityStreamCell : Diffable, CommonViewHolderInstantiable<ActivityStreamCell> {

    data class Activity(val viewModel: ActivityStreamCellViewModel) : ActivityStreamCell()

    data class RefreshError(val viewModel: StateContentViewModel) : ActivityStreamCell()

    data class NextPage(val viewModel: PaginationCellViewModel) : ActivityStreamCell()

    /**
     * Activity rows diff by their view model's own id. RefreshError and NextPage rows use the view
     * model's hashCode, so they match only when that hash matches.
     */
    override val diffId: Any
        get() = when (this) {
            is Activity -> viewModel.diffId
            is RefreshError -> viewModel.hashCode()
            is NextPage -> viewModel.hashCode()
        }

    /**
     * Each adapt lambda casts its argument back to the variant that chose it, so that constructor
     * must only be handed cells of the same variant.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<ActivityStreamCell>
        get() = when (this) {
            is Activity -> ActivityCellViewHolder.adapt<ActivityStreamCell> { (it as Activity).viewModel }
            is RefreshError -> RefreshErrorCellViewHolder.adapt<ActivityStreamCell> { (it as RefreshError).viewModel }
            is NextPage -> PaginationCellViewHolder.adapt<ActivityStreamCell> { (it as NextPage).viewModel }
        }
}
