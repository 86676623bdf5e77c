/*
 * Cell case carrying a plain standard cell view model.
 */
package renlabex.ui.userSelector

import renlabex.ui.cell.StandardCellViewModel

internal data class Standard(val viewModel: StandardCellViewModel) : UserSelectorCell()
