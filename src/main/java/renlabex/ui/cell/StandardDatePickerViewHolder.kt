/*
 * List view holder that binds a StandardDatePickerViewModel to its StandardDatePicker. The
 * companion is the factory that inflates standard_date_picker without attaching it to the parent.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

class StandardDatePickerViewHolder(itemView: View) : CommonViewHolder<StandardDatePickerViewModel>(itemView) {
    /**
     * The layout's root must be a StandardDatePicker.
     */
    override fun onBind(item: StandardDatePickerViewModel) {
        (itemView as StandardDatePicker).viewModel = item
    }

    companion object : CommonViewHolderConstructor<StandardDatePickerViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<StandardDatePickerViewModel> {
            return StandardDatePickerViewHolder(layoutInflater.inflate(R.layout.standard_date_picker, parent, false))
        }
    }
}
