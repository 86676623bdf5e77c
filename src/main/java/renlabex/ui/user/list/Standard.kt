/*
 * Standard row cell that wraps a cell view model and is diffed by that model's id.
 */
package renlabex.ui.user.list

import renlabex.ui.cell.StandardCellViewModel

data class Standard(val viewModel: StandardCellViewModel): UserListCell()
