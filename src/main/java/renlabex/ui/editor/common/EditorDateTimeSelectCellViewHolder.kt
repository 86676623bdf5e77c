/*
 * A RecyclerView holder that inflates the date-time cell layout and hands each bound item to the
 * cell as its view model.
 */
package renlabex.ui.editor.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class EditorDateTimeSelectCellViewHolder(itemView: View) :
        CommonViewHolder<EditorDateTimeSelectCellViewModel>(itemView) {

    /**
     * The cast requires the layout's root view to be an EditorDateTimeSelectCell.
     */
    override fun onBind(item: EditorDateTimeSelectCellViewModel) {
        (itemView as EditorDateTimeSelectCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<EditorDateTimeSelectCellViewModel> {

        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<EditorDateTimeSelectCellViewModel> {
            // attachToRoot is false because the RecyclerView adds the view itself.
            return EditorDateTimeSelectCellViewHolder(layoutInflater.inflate(
                    R.layout.editor_date_time_select_cell, parent, false))
        }

    }

}
