/*
 * Adapts a list cell to ResponseInputAttachmentView. The companion inflates the layout and wraps
 * it in a holder, and binding only hands the item to the view, which handles all display and
 * clicks itself.
 */
package renlabex.ui.input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class ResponseInputAttachmentViewHolder(itemView: View) :
    CommonViewHolder<ResponseInputAttachmentViewModel>(itemView) {

    /**
     * The cast requires the layout's root to be a ResponseInputAttachmentView; a different root
     * throws on bind.
     */
    override fun onBind(item: ResponseInputAttachmentViewModel) {

        (itemView as ResponseInputAttachmentView).viewModel = item
    }

    companion object : CommonViewHolderConstructor<ResponseInputAttachmentViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater, parent: ViewGroup
        ): CommonViewHolder<ResponseInputAttachmentViewModel> {

            // attachToRoot is false because the parent list adds the view itself; the parent is
            // passed only for layout params.
            return layoutInflater.inflate(R.layout.response_input_attachment, parent, false)
                .let(::ResponseInputAttachmentViewHolder)
        }
    }
}
