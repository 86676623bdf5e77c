/*
 * Each row of the channel post editor list is a sealed variant wrapping the view model, or padding
 * value, that its view holder renders. diffId gives every row an identity for list diffing.
 * viewHolderConstructor picks the holder for each variant and adapts it so it can accept the
 * generic cell type. Both when-expressions are exhaustive over the eight variants, so adding a
 * variant means adding a branch to each.
 */
package renlabex.ui.editor.channel

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.DocumentButtonCellViewHolder
import renlabex.ui.cell.DocumentButtonCellViewModel
import renlabex.ui.cell.HairlineCellViewModel
import renlabex.ui.cell.PaddingValue
import renlabex.ui.cell.PaddingViewHolder
import renlabex.ui.cell.SimpleHairlineCellViewHolder
import renlabex.ui.common.cell.ContentEndCellViewModel
import renlabex.ui.common.cell.ContentEndViewHolder
import renlabex.ui.common.cell.MediaPreviewCellHolder
import renlabex.ui.common.cell.MediaPreviewViewModel
import renlabex.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCellViewHolder
import renlabex.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCellViewModel
import renlabex.ui.editor.channel.settings.ChannelEditorTagViewHolder
import renlabex.ui.editor.channel.settings.ChannelEditorTagViewModel
import renlabex.ui.editor.common.EditorTextInputCellHolder
import renlabex.ui.editor.common.EditorTextInputViewModel
import renlabex.utility.diff.Diffable

sealed class ChannelEditorCell : Diffable, CommonViewHolderInstantiable<ChannelEditorCell> {
    /**
     * Identity comes from the wrapped view model, except for Padding, which has none and uses its
     * own id. Two Padding rows with equal ids therefore count as the same item.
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
     * Each branch adapts a holder with a lambda that casts the generic cell back to this branch's
     * variant and extracts what the holder renders. Passing another variant to that lambda throws
     * ClassCastException.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<ChannelEditorCell>
        get() = when (this) {
            is UserSelect -> ChannelEditorUserSelectorCellViewHolder.adapt { it: ChannelEditorCell -> (it as UserSelect).viewModel }
            is Text -> EditorTextInputCellHolder.adapt { it: ChannelEditorCell -> (it as Text).viewModel }
            is ContentEnd -> ContentEndViewHolder.adapt { it: ChannelEditorCell -> (it as ContentEnd).viewModel }
            is Hairline -> SimpleHairlineCellViewHolder.adapt { it: ChannelEditorCell -> (it as Hairline).viewModel }
            is Media -> MediaPreviewCellHolder.adapt { it: ChannelEditorCell -> (it as Media).viewModel }
            is Document -> DocumentButtonCellViewHolder.adapt { it: ChannelEditorCell -> (it as Document).viewModel }
            is Padding -> PaddingViewHolder.adapt { it: ChannelEditorCell -> (it as Padding).value }
            is Tag -> ChannelEditorTagViewHolder.adapt { it: ChannelEditorCell -> (it as Tag).viewModel }
        }

    data class UserSelect(val viewModel: ChannelEditorUserSelectorCellViewModel) : ChannelEditorCell()

    data class Text(val viewModel: EditorTextInputViewModel) : ChannelEditorCell()

    data class Media(val viewModel: MediaPreviewViewModel) : ChannelEditorCell()

    data class Document(val viewModel: DocumentButtonCellViewModel) : ChannelEditorCell()

    data class Hairline(val viewModel: HairlineCellViewModel) : ChannelEditorCell()

    data class ContentEnd(val viewModel: ContentEndCellViewModel) : ChannelEditorCell()

    /**
     * value is what PaddingViewHolder renders; id exists only to give the row its diff identity.
     */
    data class Padding(val value: PaddingValue, internal val id: String) : ChannelEditorCell()

    data class Tag(val viewModel: ChannelEditorTagViewModel) : ChannelEditorCell()
}
