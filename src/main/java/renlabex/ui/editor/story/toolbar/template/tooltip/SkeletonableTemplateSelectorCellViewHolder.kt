/*
 * Builds a template preview view holder with its content wrapped in a veil and veiled from the
 * start. It reuses the regular holder's construction, then replaces the cell's inner layout with
 * the veil and gives that layout to the veil.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.databinding.DefaultVeilableBinding
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.StandardCellViewHolder

internal class SkeletonableTemplateSelectorCellViewHolder(itemView: View) : StandardCellViewHolder(itemView) {
    companion object : CommonViewHolderConstructor<TemplateSelectorPreviewCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<TemplateSelectorPreviewCellViewModel> {
            val holder = TemplateSelectorCellViewHolder.newInstance(layoutInflater, parent)
            val view: TemplateSelectorPreviewCell = holder.itemView as TemplateSelectorPreviewCell
            // Because attachToRoot is false, the inflated veil is not yet part of the cell. It is
            // added below, after the inner layout is removed.
            val veilableBinding: DefaultVeilableBinding = DefaultVeilableBinding.bind(layoutInflater.inflate(R.layout.default_veilable, view, false))
            view.removeView(view.binding.layout)
            view.addView(veilableBinding.veil)

            veilableBinding.veil.setLayout(view.binding.layout)
            veilableBinding.veil.veil()
            return holder
        }
    }
}
