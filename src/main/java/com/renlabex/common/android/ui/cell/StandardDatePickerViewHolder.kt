/*
 * Binds a date picker view model to a list row: the companion inflates the standard_date_picker
 * layout without attaching it, and each bind swaps the picker's view model.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R

open class StandardDatePickerViewHolder(itemView: View) :
    CommonViewHolder<StandardDatePickerViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<StandardDatePickerViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup) =
            StandardDatePickerViewHolder(layoutInflater.inflate(R.layout.standard_date_picker, parent, false))
    }

    /**
     * The layout's root must be a StandardDatePicker or this cast fails.
     */
    override fun onBind(item: StandardDatePickerViewModel) {
        (itemView as StandardDatePicker).viewModel = item
    }
}
