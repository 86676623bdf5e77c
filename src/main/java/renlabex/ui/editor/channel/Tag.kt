/*
 * Editor list cell for a tag, which can be constructed only within this module.
 */
package renlabex.ui.editor.channel

import renlabex.ui.editor.channel.settings.ChannelEditorTagViewModel

data class Tag internal constructor(val viewModel: ChannelEditorTagViewModel) : ChannelEditorCell()
