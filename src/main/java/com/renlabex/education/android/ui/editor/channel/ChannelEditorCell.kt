/*
 * Models each row of the channel editor list as one of a closed set of cell variants, most
 * wrapping a view model and Padding wrapping a spacing value. The diffId getter gives each row an
 * identity for diffing, and the viewHolderConstructor getter picks the matching view holder for
 * the row. Each getter also supplies a lambda that pulls that variant's payload out of a cell.
 * Both getters are exhaustive when expressions over the sealed subclasses, so adding a variant
 * fails to compile until both handle it.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewHolder
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewModel
import com.renlabex.common.android.ui.cell.HairlineCellViewModel
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.cell.PaddingViewHolder
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.common.cell.ContentEndCellViewModel
import com.renlabex.education.android.ui.common.cell.ContentEndViewHolder
import com.renlabex.education.android.ui.common.cell.MediaPreviewCellHolder
import com.renlabex.education.android.ui.common.cell.MediaPreviewViewModel
import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCellViewHolder
import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCellViewModel
import com.renlabex.education.android.ui.editor.channel.settings.ChannelEditorTagViewHolder
import com.renlabex.education.android.ui.editor.channel.settings.ChannelEditorTagViewModel
import com.renlabex.education.android.ui.editor.common.EditorTextInputCellHolder
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel

/**
 * Implements Diffable and CommonViewHolderInstantiable together, so a single list of these cells
 * can be both diffed and rendered.
 */
sealed class ChannelEditorCell : Diffable, CommonViewHolderInstantiable<ChannelEditorCell> {
    data class Text(val viewModel: EditorTextInputViewModel) : ChannelEditorCell()
    data class Tag(val viewModel: ChannelEditorTagViewModel) : ChannelEditorCell()
    data class UserSelect(val viewModel: ChannelEditorUserSelectorCellViewModel) : ChannelEditorCell()
    data class Document(val viewModel: DocumentButtonCellViewModel) : ChannelEditorCell()
    data class Media(val viewModel: MediaPreviewViewModel) : ChannelEditorCell()
    data class ContentEnd(val viewModel: ContentEndCellViewModel) : ChannelEditorCell()

    data class Hairline(val viewModel: HairlineCellViewModel) : ChannelEditorCell()

    /**
     * Space between cells
     */
    data class Padding(val value: PaddingValue, internal val id: Any) : ChannelEditorCell()

    /**
     * Most variants forward the identity of their wrapped view model. Padding has no view model,
     * so its identity is the id given when it was built, and equal ids make two padding cells
     * indistinguishable here.
     */
    override val diffId: Any
        get() = when (this) {
            is UserSelect -> viewModel.diffId
            is Text -> viewModel.diffId
            is ContentEnd -> viewModel.diffId
            is Hairline -> viewModel.diffId
            is Media -> viewModel.diffId
            is Document -> viewModel.diffId
            is Padding -> id
            is Tag -> viewModel.diffId
        }

    /**
     * Each lambda casts the bound cell back to the variant that selected this constructor. It only
     * succeeds when the holder receives cells of that same variant. Padding hands over its
     * PaddingValue rather than a view model.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<ChannelEditorCell>
        get() = when (this) {
            is UserSelect -> ChannelEditorUserSelectorCellViewHolder.adapt { (it as UserSelect).viewModel }

            is Text -> EditorTextInputCellHolder.adapt { (it as Text).viewModel }

            is ContentEnd -> ContentEndViewHolder.adapt { (it as ContentEnd).viewModel }

            is Hairline -> SimpleHairlineCellViewHolder.adapt { (it as Hairline).viewModel }

            is Media -> MediaPreviewCellHolder.adapt { (it as Media).viewModel }

            is Document -> DocumentButtonCellViewHolder.adapt { (it as Document).viewModel }

            is Padding -> PaddingViewHolder.adapt { (it as Padding).value }

            is Tag -> ChannelEditorTagViewHolder.adapt { (it as Tag).viewModel }
        }

}
