package renlabex.ui.editor.routine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

/**
 * Binds a toggle collection view model to the RoutineEditorToggleContainerView inflated from
 * routine_editor_toggle_container, so the common adapter can create and refresh toggle rows.
 */
class RoutineEditorToggleCell(itemView: View) : CommonViewHolder<RoutinesEditorToggleCollectionViewModel>(itemView) {
    /**
     * The cast assumes the layout's root view is a RoutineEditorToggleContainerView.
     */
    override fun onBind(item: RoutinesEditorToggleCollectionViewModel) {
        (itemView as RoutineEditorToggleContainerView).viewModel = item
    }

    companion object : CommonViewHolderConstructor<RoutinesEditorToggleCollectionViewModel> {
        override fun newInstance(
                layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<RoutinesEditorToggleCollectionViewModel> = RoutineEditorToggleCell(layoutInflater.inflate(
                R.layout.routine_editor_toggle_container, parent, false))
    }
}
