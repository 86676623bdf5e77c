/*
 * Creates list view holders by inflating refresh_error_cell without attaching it to the parent,
 * and binds each StateContentViewModel item by handing it to the RefreshErrorCell at the layout's
 * root.
 */
package com.renlabex.common.android.ui.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

open class RefreshErrorCellViewHolder(itemView: View) :
    CommonViewHolder<StateContentViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<StateContentViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<StateContentViewModel> =
            RefreshErrorCellViewHolder(layoutInflater.inflate(R.layout.refresh_error_cell, parent, false))
    }

    override fun onBind(item: StateContentViewModel) {
        // The cast requires the layout's root view to be a RefreshErrorCell; any other root makes
        // onBind throw ClassCastException.
        val cell = itemView as RefreshErrorCell
        cell.viewModel = item
    }
}
