/*
 * Wraps selector list rows so that a shared list adapter can diff them and build view holders for
 * them. Standard is the only subtype, so each when expression below is exhaustive with a single
 * branch.
 */
package com.renlabex.education.android.ui.educatorselector

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewModel
import com.renlabex.common.android.utility.diff.Diffable

sealed class StoryEducatorSelectorStandardCell : Diffable, CommonViewHolderInstantiable<StoryEducatorSelectorStandardCell> {

  data class Standard(val viewModel: StandardCellViewModel): StoryEducatorSelectorStandardCell()

  /**
   * The diff id comes from the wrapped view model, so two rows count as the same item when their
   * view models share a diffId.
   */
  override fun getDiffId(): Any =
    when (this) {
      is Standard -> viewModel.diffId
    }

  override fun getViewHolderConstructor(): CommonViewHolderConstructor<StoryEducatorSelectorStandardCell> =
    when (this) {
      is Standard -> StandardCellViewHolder.adapt(
        selector = {
          (it as Standard).viewModel
        }
      )
    }
}
