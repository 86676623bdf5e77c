/*
 * Wraps a toggle container view as a list cell. The companion inflates the container layout
 * without attaching it to the parent, leaving attachment to the list. Each bind only hands the
 * item to that view, which renders it.
 */
package com.renlabex.education.android.ui.editor.routine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

internal class RoutineEditorToggleCell(itemView: View) :
    CommonViewHolder<RoutinesEditorToggleCollectionViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<RoutinesEditorToggleCollectionViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<RoutinesEditorToggleCollectionViewModel> {
            return RoutineEditorToggleCell(layoutInflater.inflate(R.layout.routine_editor_toggle_container,
                parent,
                false))
        }
    }

    override fun onBind(item: RoutinesEditorToggleCollectionViewModel) {
        // The cast only holds if the root of routine_editor_toggle_container is a
        // RoutineEditorToggleContainerView.
        val routineEditorToggleContainerView = itemView as RoutineEditorToggleContainerView
        routineEditorToggleContainerView.viewModel = item
    }
}
