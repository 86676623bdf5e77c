/*
 * Renders a PaddingValue as a blank spacer. Each padded axis gets the pixel size, and each
 * unpadded axis gets zero. The companion inflates settings_padding without attaching it to parent.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

class PaddingViewHolder(itemView: View) : CommonViewHolder<PaddingValue>(itemView) {
  override fun onBind(item: PaddingValue) {
    // For example, padding 8 with dimension 0 on a density-2 screen gives 16 px.
    val pixelSize = item.pixelSize(itemView.context)
    val layoutParams = itemView.layoutParams

    if (item.paddedAxes.contains(PaddingValue.Axis.Horizontal)) {
      layoutParams.width = pixelSize
    } else {
      layoutParams.width = 0
    }

    if (item.paddedAxes.contains(PaddingValue.Axis.Vertical)) {
      layoutParams.height = pixelSize
    } else {
      layoutParams.height = 0
    }

    // The layout params are changed in place, so a new layout pass is needed to apply them.
    itemView.requestLayout()
  }

  companion object : CommonViewHolderConstructor<PaddingValue> {
    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PaddingValue> {
      return PaddingViewHolder(layoutInflater.inflate(R.layout.settings_padding, parent, false))
    }
  }
}
