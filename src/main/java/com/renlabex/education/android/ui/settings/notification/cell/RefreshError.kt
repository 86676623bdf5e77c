/*
 * A cell carrying a state content view model, drawn by the refresh error holder.
 */
package com.renlabex.education.android.ui.settings.notification.cell

import com.renlabex.common.android.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : NotificationSettingsCell()
