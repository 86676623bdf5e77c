/*
 * Inflates editor_date_time_select_cell without attaching it to the parent, wraps it in a view
 * holder and, on each bind, hands the item to the cell.
 */
package com.renlabex.education.android.ui.editor.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

internal open class EditorDateTimeSelectCellViewHolder(itemView: View) :
    CommonViewHolder<EditorDateTimeSelectCellViewModel>(itemView) {

    /**
     * The cast requires the layout's root to be an EditorDateTimeSelectCell; a reused holder gets
     * its view model replaced here.
     */
    override fun onBind(item: EditorDateTimeSelectCellViewModel) {
        (itemView as EditorDateTimeSelectCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<EditorDateTimeSelectCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<EditorDateTimeSelectCellViewModel> =
            EditorDateTimeSelectCellViewHolder(
                layoutInflater.inflate(R.layout.editor_date_time_select_cell, parent, false)
            )
    }
}
