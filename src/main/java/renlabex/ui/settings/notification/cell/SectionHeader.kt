package renlabex.ui.settings.notification.cell

import renlabex.ui.cell.SectionHeaderViewModel

/**
 * A title cell.
 */
data class SectionHeader(val viewModel: SectionHeaderViewModel) : NotificationSettingsCell()
