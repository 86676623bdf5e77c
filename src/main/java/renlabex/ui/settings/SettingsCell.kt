/*
 * Models every row of the settings list as one sealed type so a shared adapter can diff rows and
 * create their view holders. Each case answers diffId and viewHolderConstructor through a when
 * over all five cases.
 */
package renlabex.ui.settings

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.ContentSeparatorViewHolder
import renlabex.ui.cell.PaddingViewHolder
import renlabex.ui.cell.SectionDescriptionViewHolder
import renlabex.ui.cell.SkeletonableStandardCellViewHolder
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.ui.cell.StandardCellViewModel
import renlabex.ui.cell.TitleViewModel
import renlabex.utility.diff.Diffable

sealed class SettingsCell : Diffable, CommonViewHolderInstantiable<SettingsCell> {
    data class Standard(val viewModel: StandardCellViewModel) : SettingsCell()

    /**
     * Holds the same view model type as Standard but is drawn by the skeletonable view holder.
     */
    data class StandardSkeletonable(val viewModel: StandardCellViewModel) : SettingsCell()

    /**
     * Separator and padding rows have no view model, so they use their generated UUID. Two
     * separators built separately therefore never match.
     */
    override val diffId: Any get() = when (this) {
        is Standard -> viewModel.diffId

        is StandardSkeletonable -> viewModel.diffId

        is ContentSeparator -> id

        is Padding -> id

        is SectionDescription -> viewModel.diffId
    }

    /**
     * Each lambda casts back to the case that selected it. The separator needs no data, so its
     * lambda returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewHolderConstructor: CommonViewHolderConstructor<SettingsCell> get() = when (this) {
        is Standard -> StandardCellViewHolder.adapt { (it as Standard).viewModel }
        is StandardSkeletonable -> SkeletonableStandardCellViewHolder.adapt { (it as StandardSkeletonable).viewModel }
        is ContentSeparator -> ContentSeparatorViewHolder.adapt { }
        is Padding -> PaddingViewHolder.adapt { (it as Padding).padding }
        is SectionDescription -> SectionDescriptionViewHolder.adapt { (it as SectionDescription).viewModel as TitleViewModel }
    }
}
