/*
 * Defines the CentreSwitchCell variant built here, which wraps a StandardCellViewModel for the
 * adapter to render.
 */
package renlabex.ui.settings.centre

import renlabex.ui.cell.StandardCellViewModel

data class Standard(
    val viewModel: StandardCellViewModel,
) : CentreSwitchCell()
