/*
 * Creates and binds list cells for a TitleViewModel. The companion inflates section_description
 * without attaching it to the parent, and onBind hands each item to the SectionDescription view.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R

class SectionDescriptionViewHolder(itemView: View) : CommonViewHolder<TitleViewModel>(itemView) {
  companion object : CommonViewHolderConstructor<TitleViewModel> {
    override fun newInstance(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
    ): CommonViewHolder<TitleViewModel> {
      val view = layoutInflater.inflate(R.layout.section_description, parent, false)

      return SectionDescriptionViewHolder(view)
    }
  }

  /**
   * The cast requires the layout's root to be a SectionDescription, or it throws
   * ClassCastException.
   */
  override fun onBind(item: TitleViewModel) {
    (itemView as SectionDescription).viewModel = item
  }
}
