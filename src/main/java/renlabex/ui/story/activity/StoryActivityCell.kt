/*
 * Sealed item type for the story activity list, where each subtype wraps one view model. diffId
 * supplies the identity used when lists are diffed, and viewHolderConstructor chooses the holder
 * factory. Both whens are exhaustive, so any new subtype must be added to each.
 */
package renlabex.ui.story.activity

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.state.RefreshErrorCellViewHolder
import renlabex.utility.diff.Diffable

sealed class StoryActivityCell : Diffable, CommonViewHolderInstantiable<StoryActivityCell> {

    /**
     * RefreshError has no diffId, so it uses its view model's hashCode instead.
     */
    override val diffId: Any?
        get() = when (this) {
            is Summary -> this.viewModel.diffId
            is Detail -> this.viewModel.diffId
            is SectionHeader -> this.viewModel.diffId
            is RefreshError -> this.viewModel.hashCode()
        }

    /**
     * Each lambda casts the cell back to its branch's subtype to extract the view model that the
     * holder binds.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<StoryActivityCell> get() = when (this) {
        is Summary -> StoryActivitySummaryCellViewHolder.adapt { cell: StoryActivityCell -> cell as Summary; cell.viewModel }
        is Detail -> StoryActivityDetailCellViewHolder.adapt { cell: StoryActivityCell -> cell as Detail; cell.viewModel }
        is SectionHeader -> SectionHeaderViewHolder.adapt { cell: StoryActivityCell -> cell as SectionHeader; cell.viewModel }
        is RefreshError -> RefreshErrorCellViewHolder.adapt { cell: StoryActivityCell -> cell as RefreshError; cell.viewModel }
    }
}
