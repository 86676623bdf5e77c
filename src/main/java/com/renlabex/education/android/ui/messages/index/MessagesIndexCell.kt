/*
 * Defines the kinds of row in the messages index list. Each row gives a diff id used to compare
 * list updates, and the view holder constructor that draws it.
 */
package com.renlabex.education.android.ui.messages.index

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.InboxStandardCellViewHolder
import com.renlabex.common.android.ui.paging.PaginationCellViewHolder
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class MessagesIndexCell : Diffable, CommonViewHolderInstantiable<MessagesIndexCell> {
  override fun getDiffId(): Any {
    // Inbox rows use their view model's diffId, while the other kinds use its hash code, so two
    // rows with equal hash codes match as one item.
    return when (this) {
      is Inbox -> viewModel.diffId
      is RefreshError -> viewModel.hashCode()
      is NextPage -> viewModel.hashCode()
    }
  }

  override fun getViewHolderConstructor(): CommonViewHolderConstructor<MessagesIndexCell> {
     return when (this) {
      is Inbox -> InboxStandardCellViewHolder.Companion.adapt { (it as Inbox).viewModel }
      is RefreshError -> RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
      is NextPage -> PaginationCellViewHolder.adapt { (it as NextPage).viewModel }
    }
  }
}
