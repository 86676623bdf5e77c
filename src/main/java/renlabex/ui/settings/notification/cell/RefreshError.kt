package renlabex.ui.settings.notification.cell

import renlabex.ui.state.StateContentViewModel

/**
 * A cell showing a refresh error.
 */
data class RefreshError(val viewModel: StateContentViewModel) : NotificationSettingsCell()
