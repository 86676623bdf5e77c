/*
 * Settings cell wrapping a SimpleTitleViewModel; equality follows that view model.
 */
package com.renlabex.education.android.ui.settings

import com.renlabex.common.android.ui.cell.SimpleTitleViewModel

data class SectionDescription(val viewModel: SimpleTitleViewModel) : SettingsCell()
