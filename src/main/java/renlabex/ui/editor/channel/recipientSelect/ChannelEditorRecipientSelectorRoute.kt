/*
 * Two singleton routes the selector emits, each a separate kind of dismissal.
 */
package renlabex.ui.editor.channel.recipientSelect

sealed class ChannelEditorRecipientSelectorRoute {
  object Dismiss : ChannelEditorRecipientSelectorRoute()

  object DismissInitial : ChannelEditorRecipientSelectorRoute()

}
