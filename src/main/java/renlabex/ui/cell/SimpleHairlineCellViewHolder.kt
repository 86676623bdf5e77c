/*
 * View holder for a plain hairline row. The companion inflates the hairline layout unattached, and
 * onBind does nothing because the row displays no data from its item.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import renlabex.R

class SimpleHairlineCellViewHolder(itemView: View) : CommonViewHolder<HairlineCellViewModel>(itemView) {
  companion object : CommonViewHolderConstructor<HairlineCellViewModel> {
    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
    ): CommonViewHolder<HairlineCellViewModel> {
      val view = layoutInflater.inflate(R.layout.hairline, parent, false)

      return SimpleHairlineCellViewHolder(view)
    }
  }

  override fun onBind(item: HairlineCellViewModel) {}
}
