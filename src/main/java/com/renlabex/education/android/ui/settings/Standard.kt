/*
 * Settings list entry that carries a standard cell view model.
 */
package com.renlabex.education.android.ui.settings

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class Standard(
  override val viewModel: StandardCellViewModel
) : SettingsCell()
