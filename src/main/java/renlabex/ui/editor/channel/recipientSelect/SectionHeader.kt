/*
 * A recipient list cell that holds a section header's view model.
 */
package renlabex.ui.editor.channel.recipientSelect

import renlabex.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : ChannelEditorRecipientCell()
