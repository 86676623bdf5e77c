/*
 * Editor list cell that holds a text input view model.
 */
package renlabex.ui.editor.channel

import renlabex.ui.editor.common.EditorTextInputViewModel

internal data class Text(val viewModel: EditorTextInputViewModel) : ChannelEditorCell()
