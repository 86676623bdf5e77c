/*
 * Connects classroom routine cells to a list. The companion inflates the cell layout, and onBind
 * hands each item to the cell's view model property.
 */
package com.renlabex.education.android.ui.home.routines.classroom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class RoutinesClassroomCellViewHolder(itemView: View) : CommonViewHolder<RoutinesClassroomCellViewModel>(itemView) {

  /**
   * The cast requires the root of routines_classroom_cell to be RoutinesClassroomCell. Assigning
   * the item again on each rebind replaces the model in the recycled cell.
   */
  override fun onBind(item: RoutinesClassroomCellViewModel) {
    (itemView as RoutinesClassroomCell).cellViewModel = item
  }

  companion object : CommonViewHolderConstructor<RoutinesClassroomCellViewModel> {
    /**
     * attachToRoot is false because the parent list adds the view itself. The parent is passed
     * only so that its layout params are applied.
     */
    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
    ): CommonViewHolder<RoutinesClassroomCellViewModel> =
      RoutinesClassroomCellViewHolder(
        layoutInflater.inflate(
          R.layout.routines_classroom_cell,
          parent,
          false
        )
      )
  }
}
