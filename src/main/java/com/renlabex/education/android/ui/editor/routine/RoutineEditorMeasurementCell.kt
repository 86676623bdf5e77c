/*
 * A list view holder that binds a measurement view model to a view inflated from
 * routine_editor_measurement_input. onBind casts itemView, so that layout's root must be a
 * RoutineEditorMeasurementView. The companion supplies the constructor used to create these
 * holders.
 */
package com.renlabex.education.android.ui.editor.routine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class RoutineEditorMeasurementCell(
  itemView: View
) : CommonViewHolder<RoutineEditorMeasurementViewModel>(itemView) {
  override fun onBind(item: RoutineEditorMeasurementViewModel) {
    (itemView as RoutineEditorMeasurementView).viewModel = item
  }

  companion object : CommonViewHolderConstructor<RoutineEditorMeasurementViewModel> {
    /**
     * Inflated with attachToRoot set to false, so the list can attach the view itself.
     */
    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
    ): CommonViewHolder<RoutineEditorMeasurementViewModel> = RoutineEditorMeasurementCell(
        layoutInflater.inflate(R.layout.routine_editor_measurement_input, parent, false))
  }
}
