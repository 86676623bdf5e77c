/*
 * Defines the two kinds of row in the recipient list, a section header and a standard cell tied to
 * a group id. Each row supplies a diff id and the view holder constructor that renders it. Both
 * come from a when over the sealed subtypes, so adding a subtype means extending both branches.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.SectionHeaderViewModel
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewModel
import com.renlabex.common.android.utility.diff.Diffable

sealed class ChannelEditorRecipientCell : Diffable, CommonViewHolderInstantiable<ChannelEditorRecipientCell> {

    data class SectionHeader(val viewModel: SectionHeaderViewModel) : ChannelEditorRecipientCell()
    data class Standard(val viewModel: StandardCellViewModel, val groupId: String) : ChannelEditorRecipientCell()

    /**
     * A standard row's id joins its view model's diff id with its group id, so one recipient
     * listed under two groups gets two ids; for example diff id "42" with group "7" gives "427".
     */
    override fun getDiffId(): Any {
        return (when (this) {
            is SectionHeader -> viewModel.diffId
            is Standard -> "" + viewModel.diffId + groupId
        })
    }

    /**
     * Each adapt lambda casts the cell back to its own subtype, so a constructor must only be
     * given cells of the kind that produced it.
     */
    override fun getViewHolderConstructor(): CommonViewHolderConstructor<ChannelEditorRecipientCell> {
        return (when (this) {
            is SectionHeader -> SectionHeaderViewHolder.adapt { it: ChannelEditorRecipientCell ->
                (it as SectionHeader).viewModel
            }
            is Standard ->
                StandardCellViewHolder.adapt { it: ChannelEditorRecipientCell ->
                    (it as Standard).viewModel
                }
        })
    }
}
