/*
 * Feeds a fixed list of placeholder rows to a RecyclerView. getItemViewType picks a header or a
 * standard row, and onCreateViewHolder builds the matching skeleton holder. onBindViewHolder then
 * binds a fake view model seeded by the row's position, so each row looks the same whenever it is
 * rebound but differs from its neighbours.
 */
package com.renlabex.education.android.ui.settings.notification.cell

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.SkeletonSectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.SkeletonableStandardCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewModel

import kotlin.random.Random

internal class NotificationSettingsSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<NotificationSettingsCell>>() {

  // Positions 0 and 10 show section headers, all others standard cells.
  override fun getItemViewType(position: Int): Int {
    return when (position) {
      0, 10 -> 1
      else -> 0
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<NotificationSettingsCell> {
    // View type 0 means a standard row; any other type gets a header holder.
    return if (viewType == 0) {
      SkeletonableStandardCellViewHolder.adapt { cell: NotificationSettingsCell -> (cell as Standard).viewModel }
        .newInstance(LayoutInflater.from(parent.context), parent)
    } else {
      SkeletonSectionHeaderViewHolder.adapt { cell: NotificationSettingsCell -> (cell as SectionHeader).viewModel }
        .newInstance(LayoutInflater.from(parent.context), parent)
    }
  }

  override fun onBindViewHolder(holder: CommonViewHolder<NotificationSettingsCell>, position: Int) {
    if (getItemViewType(position) == 1) {
      holder.onBind(SectionHeader(SkeletonSectionHeaderViewModel(Random(position))))
    } else {
      // Random(position) is seeded per row, so scrolling a row back into view reproduces the same
      // fake title length.
      holder.onBind(Standard(generateSkeletonViewModel(position)))
    }
  }

  fun generateSkeletonViewModel(position: Int): StandardCellViewModel {
    return SkeletonStandardCellViewModel(Random(position))
  }

  override fun getItemCount(): Int {
    // The count is fixed. With headers at 0 and 10, this gives 2 headers and 28 standard rows.
    return 30
  }
}
