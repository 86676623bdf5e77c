/*
 * A recipient list cell that holds a standard cell's view model and a group id of any type.
 */
package renlabex.ui.editor.channel.recipientSelect

import renlabex.ui.cell.StandardCellViewModel

data class Standard(val viewModel: StandardCellViewModel, val groupId: Any) : ChannelEditorRecipientCell()
