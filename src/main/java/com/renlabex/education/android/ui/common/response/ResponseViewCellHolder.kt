/*
 * Binds list rows that show one response: the companion factory inflates the row layout, and each
 * bind assigns the item's view model to the ResponseView found inside that row.
 */
package com.renlabex.education.android.ui.common.response

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class ResponseViewCellHolder(itemView: View) : CommonViewHolder<ResponseViewModel>(itemView) {

    override fun onBind(item: ResponseViewModel) {
        itemView.findViewById<ResponseView>(R.id.response_view).viewModel = item
    }

    companion object : CommonViewHolderConstructor<ResponseViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<ResponseViewModel> {
            // Passing false leaves attaching the row to the list, and the parent only supplies
            // layout params.
            val itemView = layoutInflater.inflate(R.layout.response_view_cell, parent, false)
            return ResponseViewCellHolder(itemView)
        }
    }
}
