/*
 * Binds a PreviewCellViewModel to a list row whose root view is a PreviewCell. The companion
 * inflates R.layout.preview_cell without attaching it, because RecyclerView attaches item views
 * itself. It can also return a SkeletonPreviewCellViewHolder instead.
 */
package com.renlabex.education.android.ui.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class PreviewCellViewHolder(itemView: View) : CommonViewHolder<PreviewCellViewModel>(itemView) {

  companion object : CommonViewHolderConstructor<PreviewCellViewModel> {

    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PreviewCellViewModel> {
      val view = layoutInflater.inflate(R.layout.preview_cell, parent, false)
      return PreviewCellViewHolder(view)
    }

    fun newSkeletonInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<PreviewCellViewModel> {
      return SkeletonPreviewCellViewHolder.newInstance(layoutInflater, parent)
    }
  }

  override fun onBind(item: PreviewCellViewModel) {
    previewCell.setViewModel(item)
  }

  /**
   * Casts on every access, so the root of preview_cell must be a PreviewCell, or onBind throws
   * ClassCastException.
   */
  private val previewCell get() = itemView as PreviewCell
}
