/*
 * Models the rows of the channel notification settings list as a sealed set of cell kinds, each
 * wrapping the data its view holder binds. Every cell picks its diff identity and view holder
 * constructor by kind.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.cell.PaddingViewHolder
import com.renlabex.common.android.ui.cell.SectionDescriptionViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewModel
import com.renlabex.common.android.ui.cell.TitleViewModel
import com.renlabex.common.android.utility.diff.Diffable

sealed class ChannelEditorNotificationSettingsCell : Diffable, CommonViewHolderInstantiable<ChannelEditorNotificationSettingsCell> {

    data class Standard(val viewModel: StandardCellViewModel) : ChannelEditorNotificationSettingsCell()
    data class Padding(internal val id: Any, val padding: PaddingValue) : ChannelEditorNotificationSettingsCell()
    data class SectionDescription(val viewModel: TitleViewModel) : ChannelEditorNotificationSettingsCell()

    /**
     * Standard and section-description cells reuse their view model's identity. Padding rows are
     * told apart only by the id their creator passes in.
     */
    override val diffId: Any?
        get() = when (this) {
            is Standard -> viewModel.diffId
            is Padding -> id
            is SectionDescription -> viewModel.diffId
        }

    /**
     * Each adapter casts the cell back to the kind that selected it, so a constructor must be used
     * only with cells of that kind.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<ChannelEditorNotificationSettingsCell>
        get() = when (this) {
            is Standard -> StandardCellViewHolder.adapt { (it as Standard).viewModel }
            is Padding -> PaddingViewHolder.adapt { (it as Padding).padding }
            is SectionDescription -> SectionDescriptionViewHolder.adapt { (it as SectionDescription).viewModel }
        }
}
