/*
 * Binds child selector view models to ChildSelectorStandardCell rows and supplies a factory that
 * inflates the row layout for each holder.
 */
package renlabex.ui.userSelector.childSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class ChildSelectorStandardCellViewHolder(itemView: View) :
        CommonViewHolder<ChildSelectorStandardCellViewModel>(itemView) {

    /**
     * The cast needs the item view to be a ChildSelectorStandardCell, or it throws
     * ClassCastException.
     */
    override fun onBind(item: ChildSelectorStandardCellViewModel) {
        (itemView as ChildSelectorStandardCell).cellViewModel = item
    }

    companion object : CommonViewHolderConstructor<ChildSelectorStandardCellViewModel> {

        override fun newInstance(layoutInflater: LayoutInflater,
                                 parent: ViewGroup): CommonViewHolder<ChildSelectorStandardCellViewModel> {
                        // The parent supplies only the layout params here; false leaves adding the
                        // view to the caller.
                        return ChildSelectorStandardCellViewHolder(
                        layoutInflater.inflate(R.layout.child_selector_standard_cell, parent, false))
        }
    }
}
