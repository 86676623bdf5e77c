/*
 * View holder for one template preview cell. The companion inflates the preview cell layout
 * without attaching it to the parent, and binding passes the view model to the cell.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

internal open class TemplateSelectorCellViewHolder(itemView: View) : CommonViewHolder<TemplateSelectorPreviewCellViewModel>(itemView) {
    /**
     * Assumes the layout root is a TemplateSelectorPreviewCell. Any other root makes this cast
     * throw.
     */
    override fun onBind(item: TemplateSelectorPreviewCellViewModel) {
        (itemView as TemplateSelectorPreviewCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<TemplateSelectorPreviewCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<TemplateSelectorPreviewCellViewModel> {
            val view: View = layoutInflater.inflate(R.layout.template_selector_preview_cell, parent, false)
            return TemplateSelectorCellViewHolder(view)
        }
    }
}
