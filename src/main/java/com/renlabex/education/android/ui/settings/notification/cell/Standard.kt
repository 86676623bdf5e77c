/*
 * A cell holding a standard row view model, drawn by the standard cell holder.
 */
package com.renlabex.education.android.ui.settings.notification.cell

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class Standard(val viewModel: StandardCellViewModel) : NotificationSettingsCell()
