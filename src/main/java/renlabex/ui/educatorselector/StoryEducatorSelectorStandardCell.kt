/*
 * Wraps a standard cell view model as a diffable list item. Both the diff id and the view holder
 * constructor are taken from the wrapped view model. Standard is the only case, so each when is
 * exhaustive without an else branch.
 */
package renlabex.ui.educatorselector

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.ui.cell.StandardCellViewModel
import renlabex.utility.diff.Diffable

sealed class StoryEducatorSelectorStandardCell : Diffable, CommonViewHolderInstantiable<StoryEducatorSelectorStandardCell> {
  class Standard(val viewModel: StandardCellViewModel) : StoryEducatorSelectorStandardCell()

  override val diffId get() = when (this) { is Standard -> this.viewModel.diffId }

  override val viewHolderConstructor: CommonViewHolderConstructor<StoryEducatorSelectorStandardCell>
    get() = when (this) {
      is Standard -> StandardCellViewHolder
        .adapt<StoryEducatorSelectorStandardCell> { (it as Standard).viewModel }
    }
}
