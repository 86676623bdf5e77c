/*
 * Adapts the common view holder contract to a multi-selection row: the companion inflates
 * routine_editor_multi_selection without attaching it to the parent, and each bind hands the
 * container view model to the inflated view.
 */
package com.renlabex.education.android.ui.editor.routine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class RoutineEditorMultiSelectionCell(itemView: View) : CommonViewHolder<MultiSelectionContainerViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<MultiSelectionContainerViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<MultiSelectionContainerViewModel> {
            val view = layoutInflater.inflate(R.layout.routine_editor_multi_selection, parent, false)
            return RoutineEditorMultiSelectionCell(view)
        }
    }

    /**
     * The cast assumes the layout's root view is a RoutineEditorMultiSelectionView; any other root
     * makes this bind throw.
     */
    override fun onBind(item: MultiSelectionContainerViewModel) {
        (itemView as RoutineEditorMultiSelectionView).viewModel = item
    }

}
