/*
 * Binds RoutineEditorTextViewInputViewModel items to views inflated from
 * routine_editor_text_input; the companion is the factory used to create these holders.
 */
package com.renlabex.education.android.ui.editor.routine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class RoutineEditorTextInputCellHolder(
    itemView: View
) : CommonViewHolder<RoutineEditorTextViewInputViewModel>(itemView) {

    /**
     * The cast requires the layout's root view to be a RoutineEditorTextInputCell, otherwise
     * binding throws ClassCastException.
     */
    override fun onBind(item: RoutineEditorTextViewInputViewModel) {
        (itemView as RoutineEditorTextInputCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<RoutineEditorTextViewInputViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<RoutineEditorTextViewInputViewModel> =
            RoutineEditorTextInputCellHolder(
                layoutInflater.inflate(R.layout.routine_editor_text_input, parent, false)
            )

    }
}
