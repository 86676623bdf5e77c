/*
 * A cell holding a section header view model, drawn by the section header holder.
 */
package com.renlabex.education.android.ui.settings.notification.cell

import com.renlabex.common.android.ui.cell.SectionHeaderViewModel

data class SectionHeader(val viewModel: SectionHeaderViewModel) : NotificationSettingsCell()
