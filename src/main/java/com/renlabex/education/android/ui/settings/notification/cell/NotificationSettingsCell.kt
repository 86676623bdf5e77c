/*
 * Defines the kinds of row in the notification settings list. Each subclass wraps one view model
 * and reports two things about itself: an id used for diffing, and the view holder constructor
 * that can draw it.
 */
package com.renlabex.education.android.ui.settings.notification.cell

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class NotificationSettingsCell : Diffable,
  CommonViewHolderInstantiable<NotificationSettingsCell> {

  /**
   * Header and standard cells use their view model's diffId. An error cell falls back to its view
   * model's hashCode, so its identity follows that object's own hashCode.
   */
  override fun getDiffId(): Any? {
    return when (this) {
      is SectionHeader -> viewModel.diffId
      is Standard -> viewModel.diffId
      is RefreshError -> viewModel.hashCode()
    }
  }

  /**
   * Each adapter lambda casts the cell back to the subclass that picked it. A holder built here
   * must therefore only be bound to cells of the same kind.
   */
  override fun getViewHolderConstructor(): CommonViewHolderConstructor<NotificationSettingsCell> {
    return when (this) {
      is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
      is Standard -> StandardCellViewHolder.adapt { (it as Standard).viewModel }
      is RefreshError -> RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
    }
  }
}
