/*
 * A sealed row type for the story activity list. Each case gives a diff identity and a view holder
 * constructor that unwraps the case's view model.
 */
package com.renlabex.education.android.ui.story.activity

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.state.RefreshErrorCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class StoryActivityCell :
    Diffable,
    CommonViewHolderInstantiable<StoryActivityCell> {

    /**
     * RefreshError uses its view model's hashCode as its identity, while every other case uses the
     * view model's diffId.
     */
    override val diffId: Any
        get() = when (this) {
            is Summary -> viewModel.diffId
            is Detail -> viewModel.diffId
            is RefreshError -> viewModel.hashCode()
            is SectionHeader -> viewModel.diffId
        }

    /**
     * Each adapter lambda casts the cell back to the matching case to pull out its view model; a
     * mismatched cell throws ClassCastException.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<StoryActivityCell> get() = when (this) {
        is Summary -> StoryActivitySummaryCellViewHolder.adapt { (it as Summary).viewModel }
        is Detail -> StoryActivityDetailCellViewHolder.adapt { (it as Detail).viewModel }
        is RefreshError -> RefreshErrorCellViewHolder.adapt { (it as RefreshError).viewModel }
        is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
    }
}
