/*
 * Builds a loading-placeholder variant of the routine event cell: the regular holder is created,
 * then the cell's content view is moved under a veil layout that is immediately veiled.
 */
package com.renlabex.common.android.ui.routines.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

class SkeletonRoutinesEventCellViewHolder(itemView: View) : RoutinesEventCellViewHolder(itemView) {
  companion object : CommonViewHolderConstructor<RoutinesEventCellViewModel> {
    override fun newInstance(layoutInflater: LayoutInflater,
      parent: ViewGroup): CommonViewHolder<RoutinesEventCellViewModel> {
      val holder = RoutinesEventCellViewHolder.newInstance(layoutInflater, parent)
      // Wrap the regular cell content in a veil so it renders as a loading placeholder
      (holder.itemView as RoutinesEventCell).apply {
        // attachToParent is false so the veil is added explicitly below, after the content is
        // removed.
        val binding = DefaultVeilableBinding.inflate(layoutInflater, this, false)
        // The content is detached before the veil is added, so the cell shows only the veil, which
        // then takes the content as its layout.
        removeView(this.binding.content)
        addView(binding.veil)
        binding.veil.layout = this.binding.content
        binding.veil.veil()
      }
      return holder
    }
  }
}
