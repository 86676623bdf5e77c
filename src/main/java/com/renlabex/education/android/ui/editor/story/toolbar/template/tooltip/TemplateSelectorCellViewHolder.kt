/*
 * Inflates the template preview cell layout and binds a preview view model to it. Subclasses and
 * the skeleton holder reuse newInstance, so changing this layout also changes skeleton cells.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

open class TemplateSelectorCellViewHolder(
    itemView: View
) : CommonViewHolder<TemplateSelectorPreviewCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<TemplateSelectorPreviewCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<TemplateSelectorPreviewCellViewModel> =
            TemplateSelectorCellViewHolder(layoutInflater.inflate(R.layout.template_selector_preview_cell, parent, false))
    }

    /**
     * Binding only assigns the view model; the cell itself is left to react to it. The cast
     * requires the layout root to be a TemplateSelectorPreviewCell.
     */
    override fun onBind(item: TemplateSelectorPreviewCellViewModel) {
        (itemView as TemplateSelectorPreviewCell).viewModel = item
    }
}
