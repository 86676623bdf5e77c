/*
 * Binds RoutineEditorTextViewInputViewModel items to RoutineEditorTextInputCell views inflated
 * from routine_editor_text_input for the common adapter.
 */
package renlabex.ui.editor.routine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class RoutineEditorTextInputCellHolder(itemView: View) : CommonViewHolder<RoutineEditorTextViewInputViewModel>(itemView) {

    /**
     * The cast assumes the root of routine_editor_text_input is a RoutineEditorTextInputCell.
     */
    override fun onBind(item: RoutineEditorTextViewInputViewModel) {
        (itemView as RoutineEditorTextInputCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<RoutineEditorTextViewInputViewModel> {
        /**
         * Inflates without attaching, so that RecyclerView can add the view itself.
         */
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<RoutineEditorTextViewInputViewModel>
                = RoutineEditorTextInputCellHolder(layoutInflater
                .inflate(R.layout.routine_editor_text_input, parent, false))
    }
}
