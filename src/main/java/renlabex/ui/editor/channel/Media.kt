/*
 * Editor list cell that shows attached media through its view model.
 */
package renlabex.ui.editor.channel

internal data class Media(val viewModel: ChannelEditorMediaViewModel) : ChannelEditorCell()
