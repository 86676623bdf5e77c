package renlabex.ui.settings.notification.cell

import renlabex.ui.cell.StandardCellViewModel

/**
 * A cell showing a single item.
 */
data class Standard(val viewModel: StandardCellViewModel) : NotificationSettingsCell()
