/*
 * Models the rows of the recipient list, where every cell is either Standard or SectionHeader,
 * since the when blocks list only those two cases and have no else. Each property picks its value
 * by subtype, so the diff identity and the view holder are fixed by which kind of row a cell is.
 */
package renlabex.ui.editor.channel.recipientSelect

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.utility.diff.Diffable

sealed class ChannelEditorRecipientCell : Diffable, CommonViewHolderInstantiable<ChannelEditorRecipientCell> {

  /**
   * Standard rows append groupId to the view model's id, so one view model listed under two groups
   * gets two separate diff ids. For example, ids "u1" and "g2" give "u1g2". Headers use the view
   * model id alone.
   */
  override val diffId: Any?
    get() = when (this) {
      is Standard -> "${viewModel.diffId}$groupId"
      is SectionHeader -> viewModel.diffId
    }

  /**
   * Each branch builds an adapter that casts the bound cell back to that branch's subtype to pull
   * out its wrapped view model.
   */
  override val viewHolderConstructor: CommonViewHolderConstructor<ChannelEditorRecipientCell>
    get() = when (this) {
      is Standard -> StandardCellViewHolder.adapt<ChannelEditorRecipientCell>(
          adapter = { (it as Standard).viewModel }
      )
      is SectionHeader ->  SectionHeaderViewHolder.adapt<ChannelEditorRecipientCell>(
          adapter = { (it as SectionHeader).viewModel }
      )
    }

}
