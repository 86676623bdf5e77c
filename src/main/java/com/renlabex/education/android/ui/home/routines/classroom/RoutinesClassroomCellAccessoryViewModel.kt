/*
 * Describes the accessory for a classroom routine cell: its icon and count streams, and the layout
 * to inflate. Once inflated, the view receives this model.
 */
package com.renlabex.education.android.ui.home.routines.classroom

import android.view.View
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.R
import io.reactivex.rxjava3.core.Observable

class RoutinesClassroomCellAccessoryViewModel(
  val iconObservable: Observable<Optional<ImageSource>>,
  val countObservable: Observable<Int>
) : StandardAccessoryViewModel {

  override fun layoutResourceId(): Int = R.layout.routines_classroom_cell_accessory_view

  /**
   * The cast requires the root of the inflated layout to be RoutinesClassroomCellAccessoryView.
   * Any other type throws ClassCastException.
   */
  override fun prepareView(view: View) {
    (view as RoutinesClassroomCellAccessoryView).viewModel = this
  }
}
