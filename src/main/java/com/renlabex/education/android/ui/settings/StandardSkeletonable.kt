/*
 * Second settings entry case, also holding a standard cell view model.
 */
package com.renlabex.education.android.ui.settings

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class StandardSkeletonable(
  override val viewModel: StandardCellViewModel
) : SettingsCell()
