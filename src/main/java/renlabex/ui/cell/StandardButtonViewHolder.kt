/*
 * List holder for StandardButton. The factory inflates standard_button without attaching it to the
 * parent. Binding hands the item to the button, whose streams then follow the new model.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

class StandardButtonViewHolder(itemView: View) : CommonViewHolder<StandardButtonViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<StandardButtonViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup) =
                StandardButtonViewHolder(layoutInflater.inflate(R.layout.standard_button, parent, false))
    }

    override fun onBind(item: StandardButtonViewModel) {
        (itemView as StandardButton).viewModel = item
    }
}
