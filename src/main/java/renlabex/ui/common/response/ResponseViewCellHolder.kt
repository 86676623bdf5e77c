/*
 * Creates recycler cells from the response_view_cell layout and hands each bound ResponseViewModel
 * to the ResponseView inside that cell.
 */
package renlabex.ui.common.response

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class ResponseViewCellHolder(itemView: View) : CommonViewHolder<ResponseViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<ResponseViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<ResponseViewModel> {
            val view = layoutInflater.inflate(R.layout.response_view_cell, parent, false)
            return ResponseViewCellHolder(view)
        }
    }

    override fun onBind(item: ResponseViewModel) {
        // The lookup runs on every bind, and the !! throws if the layout has no response_view.
        itemView.findViewById<ResponseView>(R.id.response_view)!!.viewModel = item
    }
}
