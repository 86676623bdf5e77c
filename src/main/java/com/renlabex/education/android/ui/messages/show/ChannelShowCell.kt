/*
 * Wraps each row of a channel's list (a post preview, a next-page loader or a refresh error) so a
 * diffing adapter can match rows by diffId and build each one's view holder, whose adapter lambda
 * casts the cell back to read its view model.
 */
package com.renlabex.education.android.ui.messages.show

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.paging.PaginationCellViewHolder
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class ChannelShowCell : Diffable, CommonViewHolderInstantiable<ChannelShowCell> {
    /**
     * Posts match by their view model's own diffId, while the other two kinds match by view model
     * hashCode, so a new view model instance only counts as the same row if its hashCode matches.
     */
    override val diffId: Any
        get() = when (this) {
            is Post -> viewModel.diffId
            is NextPage -> viewModel.hashCode()
            is RefreshError -> viewModel.hashCode()
        }

    override fun getViewHolderConstructor(): CommonViewHolderConstructor<ChannelShowCell> = when (this) {
        is Post -> PostPreviewViewHolder.adapt { (it as Post).viewModel }
        is NextPage -> PaginationCellViewHolder.adapt { (it as NextPage).viewModel }
        is RefreshError -> RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
    }
}
