/*
 * Creates and binds list cells for a SectionHeaderViewModel. The companion inflates section_header
 * unattached, and onBind passes each item to the SectionHeader view, which then restyles itself.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

open class SectionHeaderViewHolder(itemView: View) : CommonViewHolder<SectionHeaderViewModel>(itemView) {
  companion object : CommonViewHolderConstructor<SectionHeaderViewModel> {
    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
      ): CommonViewHolder<SectionHeaderViewModel> {
      val view = layoutInflater.inflate(R.layout.section_header, parent, false)

      return SectionHeaderViewHolder(view)
    }
  }

  /**
   * The cast requires the layout root to be a SectionHeader, or it throws ClassCastException.
   */
  override fun onBind(item: SectionHeaderViewModel) {
    (itemView as SectionHeader).viewModel = item
  }
}
