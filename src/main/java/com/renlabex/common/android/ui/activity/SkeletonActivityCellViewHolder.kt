/*
 * Builds activity cell view holders whose content shows as a veiled skeleton placeholder. The
 * factory reuses ActivityCellViewHolder's own factory, then moves the cell's layout_2 out of the
 * cell and into a veil inflated from default_veilable. The veil is then switched on.
 */
package com.renlabex.common.android.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

private class SkeletonActivityCellViewHolder(itemView: View) : ActivityCellViewHolder(itemView) {

  companion object : CommonViewHolderConstructor<ActivityStreamCellViewModel> {

    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup):
      CommonViewHolder<ActivityStreamCellViewModel> {
      val activityCellViewHolder = ActivityCellViewHolder.newInstance(layoutInflater, parent)
      // Relies on the base factory's itemView being an ActivityCell; any other view type fails
      // this cast.
      val cell = activityCellViewHolder.itemView as ActivityCell
      // Inflated with attachToRoot false, so the veil joins the cell only at the explicit addView
      // below.
      val skeletonBinding = DefaultVeilableBinding.bind(
          layoutInflater.inflate(R.layout.default_veilable, cell, false))
      // Wrap the cell's content layout in a veil so it renders as a skeleton placeholder
      cell.removeView(cell.binding.layout_2)
      cell.addView(skeletonBinding.veil)
      skeletonBinding.veil.setLayout(cell.binding.layout_2)
      skeletonBinding.veil.veil()
      // Returns the base holder, whose itemView is now the altered cell.
      return activityCellViewHolder
    }

  }

}
