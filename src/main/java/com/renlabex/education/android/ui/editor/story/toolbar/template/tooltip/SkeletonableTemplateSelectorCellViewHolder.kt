/*
 * Builds a template preview holder whose content is wrapped in a veil, so the cell draws as a
 * skeleton. It starts from the normal template holder and moves that cell's content layout into a
 * veil view. The holder it returns is a TemplateSelectorCellViewHolder, so binding a view model
 * works the same as for an unveiled cell.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.StandardCellViewHolder

class SkeletonableTemplateSelectorCellViewHolder(
    itemView: View
) : StandardCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<TemplateSelectorPreviewCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<TemplateSelectorPreviewCellViewModel> {
            val holder = TemplateSelectorCellViewHolder.newInstance(layoutInflater, parent)
            // The cast assumes the template layout's root view is a TemplateSelectorPreviewCell.
            with(holder.itemView as TemplateSelectorPreviewCell) {
                // Wrap the cell's content in a veil so it renders as a skeleton placeholder
                val veilBinding = DefaultVeilableBinding.bind(layoutInflater.inflate(R.layout.default_veilable, this, false))
                // The content must leave its parent before the veil can hold it, because a view
                // can have only one parent.
                removeView(binding.layout)
                addView(veilBinding.veil)

                veilBinding.veil.setLayout(binding.layout)
                // The veil is switched on at once, so the cell shows as a placeholder from
                // creation.
                veilBinding.veil.veil()
            }
            return holder
        }
    }
}
