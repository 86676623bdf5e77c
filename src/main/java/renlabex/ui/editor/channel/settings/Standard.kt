/*
 * Settings list cell that wraps a standard cell view model.
 */
package renlabex.ui.editor.channel.settings

import renlabex.ui.cell.StandardCellViewModel

data class Standard(
    val viewModel: StandardCellViewModel,
) : ChannelEditorNotificationSettingsCell()
