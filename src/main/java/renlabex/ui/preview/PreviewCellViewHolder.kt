/*
 * Inflates and binds preview cells for a recycler list. The companion inflates the preview_cell
 * layout into a holder that passes its model to the root view. A second factory hands placeholder
 * cells to the skeleton holder.
 */
package renlabex.ui.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class PreviewCellViewHolder(itemView: View) : CommonViewHolder<PreviewCellViewModel>(itemView) {
    companion object : CommonViewHolderConstructor<PreviewCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PreviewCellViewModel> {
            val itemView = layoutInflater.inflate(R.layout.preview_cell, parent, false)
            return PreviewCellViewHolder(itemView)
        }

        fun newSkeletonInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PreviewCellViewModel> {
            return SkeletonPreviewCellViewHolder.newInstance(layoutInflater, parent)
        }
    }

    /**
     * The inflated root must be a PreviewCell; any other root type makes this cast throw
     * ClassCastException.
     */
    override fun onBind(item: PreviewCellViewModel) {
        (itemView as PreviewCell).viewModel = item
    }
}
