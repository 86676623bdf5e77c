/*
 * Defines the row type for the centre switch list, giving each case a diff identity and a factory
 * for its view holder.
 */
package com.renlabex.education.android.ui.settings.centre

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class CentreSwitchCell : Diffable, CommonViewHolderInstantiable<CentreSwitchCell> {

  /**
   * The identity comes from the wrapped view model, so list diffing matches rows by it.
   */
  override val diffId: Any
    get() = when (this) {
      is Standard -> viewModel.diffId
    }

  override val viewHolderConstructor: CommonViewHolderConstructor<CentreSwitchCell>
    get() = when (this) {
      is Standard -> StandardCellViewHolder.adapt<CentreSwitchCell> { (it as Standard).viewModel }
    }

}
