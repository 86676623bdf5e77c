/*
 * Editor list cell that marks the end of the content through its view model.
 */
package renlabex.ui.editor.channel

import renlabex.ui.common.cell.ContentEndCellViewModel

internal data class ContentEnd(val viewModel: ContentEndCellViewModel) : ChannelEditorCell()
