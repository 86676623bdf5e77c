/*
 * A RecyclerView holder for routine event cells: the companion inflates routines_event_cell
 * without attaching it to the parent, and each bind hands the item to the cell's viewModel.
 */
package renlabex.ui.routines.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class RoutinesEventCellViewHolder(itemView: View) : CommonViewHolder<RoutinesEventCellViewModel>(itemView) {

  /**
   * The cast assumes the layout root is a RoutinesEventCell; rebinding only swaps the model,
   * because the cell's switchMap bindings follow the new one.
   */
  override fun onBind(item: RoutinesEventCellViewModel) {
    (itemView as RoutinesEventCell).viewModel = item
  }

  companion object : CommonViewHolderConstructor<RoutinesEventCellViewModel> {

    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup,
    ): CommonViewHolder<RoutinesEventCellViewModel> {
      return RoutinesEventCellViewHolder(
        layoutInflater.inflate(
          R.layout.routines_event_cell,
          parent,
          false,
        ),
      )
    }
  }
}
