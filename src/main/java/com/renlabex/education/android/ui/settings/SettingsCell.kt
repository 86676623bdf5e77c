/*
 * Models the rows of a settings list as a sealed set of cell kinds, each giving a diff identity
 * and a constructor for its view holder. Both properties pick their result with an exhaustive when
 * over the five kinds, so each case pairs one holder type with the data it binds.
 */
package com.renlabex.education.android.ui.settings

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.ContentSeparatorViewHolder
import com.renlabex.common.android.ui.cell.PaddingViewHolder
import com.renlabex.common.android.ui.cell.SectionDescriptionViewHolder
import com.renlabex.common.android.ui.cell.SkeletonableStandardCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

/**
 * Because both whens are expressions over a sealed type, adding a new subclass fails to compile
 * until both properties handle it.
 */
sealed class SettingsCell : Diffable, CommonViewHolderInstantiable<SettingsCell> {

    /**
     * Cells with a view model take their identity from it, while separators and padding use their
     * own id, so two such rows need distinct ids to stay apart.
     */
    override val diffId: Any
        get() = when (this) {
            is Standard -> viewModel.diffId
            is StandardSkeletonable -> viewModel.diffId
            is ContentSeparator -> id
            is Padding -> id
            is SectionDescription -> viewModel.diffId
        }

    // Each holder's constructor is adapted to take the cell it is bound with
    override val viewHolderConstructor: CommonViewHolderConstructor<SettingsCell>
        get() = when (this) {
            is Standard ->
                StandardCellViewHolder.Companion.adapt { (it as Standard).viewModel }
            is StandardSkeletonable ->
                SkeletonableStandardCellViewHolder.Companion.adapt { (it as StandardSkeletonable).viewModel }
            is ContentSeparator ->
                ContentSeparatorViewHolder.Companion.adapt { }
            is Padding ->
                PaddingViewHolder.Companion.adapt { (it as Padding).padding }
            is SectionDescription ->
                SectionDescriptionViewHolder.Companion.adapt { (it as SectionDescription).viewModel }
        }

}
