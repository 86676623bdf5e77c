/*
 * Represents each row of a channel's post list as one of three cell kinds, each wrapping a view
 * model. Both properties switch on the concrete subclass, so adding a kind requires a new branch
 * in each.
 */
package renlabex.ui.messages.show

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.paging.PaginationCellViewHolder
import renlabex.ui.paging.PaginationCellViewModel
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.ui.state.StateContentViewModel
import renlabex.utility.diff.Diffable

sealed class ChannelShowCell : Diffable, CommonViewHolderInstantiable<ChannelShowCell> {
    /**
     * Post rows take their identity from their view model's diffId. The other two kinds use their
     * view model's hashCode instead.
     */
    override val diffId: Any
        get() = when (this) {
            is Post -> viewModel.diffId
            is NextPage -> viewModel.hashCode()
            is RefreshError -> viewModel.hashCode()
        }

    /**
     * Each adapter casts the cell back to the kind that produced it, so the constructor must only
     * be applied to cells of that kind.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<ChannelShowCell>
        get() = when (this) {
            is Post -> {
                PostPreviewViewHolder.adapt { (it as Post).viewModel }
            }
            is NextPage -> {
                PaginationCellViewHolder.adapt { (it as NextPage).viewModel }
            }
            is RefreshError -> {
                RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
            }
        }

    data class Post(
        val viewModel: PostPreviewViewModel
    ) : ChannelShowCell()

    data class NextPage(
        val viewModel: PaginationCellViewModel
    ) : ChannelShowCell()

    data class RefreshError(
        val viewModel: StateContentViewModel
    ) : ChannelShowCell()
}
