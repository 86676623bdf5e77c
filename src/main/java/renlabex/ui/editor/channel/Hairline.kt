/*
 * Editor list cell that draws a thin separator line through its view model.
 */
package renlabex.ui.editor.channel

import renlabex.ui.cell.SimpleHairlineCellViewModel

internal data class Hairline(val viewModel: SimpleHairlineCellViewModel) : ChannelEditorCell()
