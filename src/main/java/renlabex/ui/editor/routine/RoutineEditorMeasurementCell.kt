/*
 * Recycler cell that inflates the measurement input layout and hands each bound view model to the
 * layout's root view.
 */
package renlabex.ui.editor.routine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class RoutineEditorMeasurementCell(itemView: View) : CommonViewHolder<RoutineEditorMeasurementViewModel>(itemView) {
    /**
     * The cast requires the layout root to be a RoutineEditorMeasurementView, or binding throws
     * ClassCastException.
     */
    override fun onBind(item: RoutineEditorMeasurementViewModel) {
        (itemView as RoutineEditorMeasurementView).viewModel = item
    }

    companion object : CommonViewHolderConstructor<RoutineEditorMeasurementViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<RoutineEditorMeasurementViewModel> {
            // Passing false leaves adding the view to the parent to the caller.
            return RoutineEditorMeasurementCell(layoutInflater.inflate(R.layout.routine_editor_measurement_input, parent, false))
        }
    }
}
