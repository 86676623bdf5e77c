/*
 * Binds a PaddingValue to a spacer row by resizing the inflated view. Each axis listed in
 * paddedAxes gets the computed pixel size, and every other axis is set to zero, so with the
 * default Vertical-only set the width is 0 and the height is the size. The companion object
 * inflates the row without attaching it and leaves attaching to the list.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R

class PaddingViewHolder(itemView: View) : CommonViewHolder<PaddingValue>(itemView) {
    override fun onBind(item: PaddingValue) {
        val context = itemView.context
        val size = item.pixelSize(context)

        // These params exist because the view was inflated against its parent.
        val layoutParams = itemView.layoutParams

        if (item.paddedAxes.contains(PaddingValue.Axis.Horizontal)) {
            layoutParams.width = size
        } else {
            layoutParams.width = 0
        }

        if (item.paddedAxes.contains(PaddingValue.Axis.Vertical)) {
            layoutParams.height = size
        } else {
            layoutParams.height = 0
        }
        // Changing the params in place does not trigger a layout pass on its own, so one is
        // requested here.
        itemView.requestLayout()
    }

    companion object : CommonViewHolderConstructor<PaddingValue> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PaddingValue> {
            val view = layoutInflater.inflate(R.layout.settings_padding, parent, false)
            return PaddingViewHolder(view)
        }
    }
}
