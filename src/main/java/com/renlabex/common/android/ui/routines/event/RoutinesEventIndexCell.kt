/*
 * Wraps the four row kinds of the routines event list (header, event, refresh error and next page)
 * in one sealed type so a list adapter can diff rows and build a view holder per row. Each
 * subclass only carries its view model, and both properties switch on the subclass to pick the
 * matching identity and holder factory.
 */
package com.renlabex.common.android.ui.routines.event

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.paging.PaginationCellViewHolder
import com.renlabex.common.android.ui.paging.PaginationCellViewModel
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.ui.state.StateContentViewModel
import com.renlabex.common.android.utility.diff.Diffable

sealed class RoutinesEventIndexCell : Diffable, CommonViewHolderInstantiable<RoutinesEventIndexCell> {

  /**
   * Header and Event rows take the view model's own diffId, while the error and pagination rows
   * use the view model's hashCode, so a replacement view model with a different hash counts as a
   * different row.
   */
  override val diffId: Any
    get() = when (this) {
      is Header -> viewModel.diffId
      is Event -> viewModel.diffId
      is RefreshError -> viewModel.hashCode()
      is NextPage -> viewModel.hashCode()
    }

  /**
   * Each adapter lambda casts the bound cell back to the subclass matched here, so a constructor
   * must only be bound to cells of that same kind, or the cast throws ClassCastException.
   */
  override val viewHolderConstructor: CommonViewHolderConstructor<RoutinesEventIndexCell>
    get() = when (this) {
      is Header -> SectionHeaderViewHolder.adapt { (it as Header).viewModel }
      is Event -> RoutinesEventCellViewHolder.adapt { (it as Event).viewModel }
      is RefreshError -> RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
      is NextPage -> PaginationCellViewHolder.adapt { (it as NextPage).viewModel }
    }

  data class Header(val viewModel: RoutinesIndexHeaderCellViewModel) : RoutinesEventIndexCell()
  data class Event(val viewModel: RoutinesEventCellViewModel) : RoutinesEventIndexCell()
  data class RefreshError(val viewModel: StateContentViewModel) : RoutinesEventIndexCell()
  data class NextPage(val viewModel: PaginationCellViewModel) : RoutinesEventIndexCell()
}
