/*
 * Wraps the three kinds of rows in a preview list (a preview, a next-page loader and a refresh
 * error) so one adapter can diff them and choose a view holder for each kind. Each row supplies a
 * diff id and a view-holder constructor. adjustSpansIfNeeded widens non-preview rows in a
 * staggered grid.
 */
package com.renlabex.education.android.ui.preview

import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.paging.PaginationCellViewHolder
import com.renlabex.common.android.ui.paging.PaginationCellViewModel
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.ui.state.StateContentViewModel
import com.renlabex.common.android.utility.diff.Diffable

sealed class PreviewIndexCell : Diffable, CommonViewHolderInstantiable<PreviewIndexCell> {

  class Preview(val viewModel: PreviewCellViewModel) : PreviewIndexCell()
  class NextPage(val viewModel: PaginationCellViewModel) : PreviewIndexCell()
  class RefreshError(val viewModel: StateContentViewModel) : PreviewIndexCell()

  /**
   * Preview rows take the view model's diffId. Pagination and error rows take the view model's
   * hashCode, so their identity follows that object's hashCode.
   */
  override fun getDiffId(): Any {
    return when (this) {
      is Preview -> viewModel.diffId
      is NextPage -> viewModel.hashCode()
      is RefreshError -> viewModel.hashCode()
    }
  }

  override fun getViewHolderConstructor(): CommonViewHolderConstructor<PreviewIndexCell> {
    // adapt maps the generic cell back to its view model. The casts assume each holder is only
    // bound to cells of the same kind that produced its constructor.
    return when (this) {
      is Preview -> PreviewCellViewHolder.adapt { (it as Preview).viewModel }
      is NextPage -> PaginationCellViewHolder.adapt { (it as NextPage).viewModel }
      is RefreshError -> RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
    }
  }

  fun adjustSpansIfNeeded(viewHolder: CommonViewHolder<PreviewIndexCell>) {
    // Preview cells keep their default span
    if (this is Preview) return

    // Returns unchanged when the params are not StaggeredGridLayoutManager params, for example
    // under a LinearLayoutManager.
    val layoutParams = viewHolder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return

    // Make pagination/error cells span all columns
    layoutParams.isFullSpan = true
  }
}
