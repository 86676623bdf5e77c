/*
 * Builds the rows of the channel notification settings list. Each row gives a diff identity for
 * list updates and a constructor for the view holder that draws it, both chosen by matching on the
 * row's kind.
 */
package renlabex.ui.editor.channel.settings

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.PaddingViewHolder
import renlabex.ui.cell.SectionDescriptionViewHolder
import renlabex.ui.cell.StandardCellViewHolder
import renlabex.utility.diff.Diffable

sealed class ChannelEditorNotificationSettingsCell : Diffable, CommonViewHolderInstantiable<ChannelEditorNotificationSettingsCell> {
  /**
   * Padding carries no view model, so its id is its diff identity; the default random id keeps
   * padding rows apart.
   */
  override val diffId: Any get() = when(this) {
    is Standard -> viewModel.diffId
    is Padding -> id
    is SectionDescription -> viewModel.diffId
  }

  /**
   * Each adapter lambda casts the item back to the kind it was built for. A constructor must only
   * receive rows of that kind; any other row would throw ClassCastException.
   */
  override val viewHolderConstructor: CommonViewHolderConstructor<ChannelEditorNotificationSettingsCell> get() = when(this) {
    is Standard -> StandardCellViewHolder.adapt { item: ChannelEditorNotificationSettingsCell -> (item as Standard).viewModel }

    is Padding -> PaddingViewHolder.adapt { item: ChannelEditorNotificationSettingsCell -> (item as Padding).padding }

    is SectionDescription -> SectionDescriptionViewHolder.adapt { item: ChannelEditorNotificationSettingsCell -> (item as SectionDescription).viewModel }
  }

}
