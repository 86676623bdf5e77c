/*
 * Wraps a user-selector cell view model as a channel editor cell.
 */
package renlabex.ui.editor.channel

import renlabex.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCellViewModel

data class UserSelect(val viewModel: ChannelEditorUserSelectorCellViewModel) : ChannelEditorCell()
