/*
 * View holder that inflates standard_cell_inbox without attaching it to the parent and hands each
 * bound model to that cell.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

open class InboxStandardCellViewHolder(itemView: View) :
    CommonViewHolder<InboxStandardCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<InboxStandardCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater,
                                 parent: ViewGroup): CommonViewHolder<InboxStandardCellViewModel> {

            return InboxStandardCellViewHolder(layoutInflater.inflate(R.layout.standard_cell_inbox, parent, false))
        }
    }

    /**
     * The cast requires the layout's root to be an InboxStandardCell, or it throws
     * ClassCastException.
     */
    override fun onBind(item: InboxStandardCellViewModel) {
        (itemView as InboxStandardCell).inboxViewModel = item
    }
}
