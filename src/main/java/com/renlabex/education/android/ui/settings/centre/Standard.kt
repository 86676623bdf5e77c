/*
 * Wraps a StandardCellViewModel as one variant of CentreSwitchCell.
 */
package com.renlabex.education.android.ui.settings.centre

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class Standard(val viewModel: StandardCellViewModel) : CentreSwitchCell()
