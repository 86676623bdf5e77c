/*
 * Settings list cell that wraps a simple title view model.
 */
package renlabex.ui.editor.channel.settings

import renlabex.ui.cell.SimpleTitleViewModel

data class SectionDescription(
    val viewModel: SimpleTitleViewModel,
) : ChannelEditorNotificationSettingsCell()
