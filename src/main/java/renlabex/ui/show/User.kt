/*
 * ShowCell variant that shows a user through a standard cell view model.
 */
package renlabex.ui.show

import renlabex.ui.cell.StandardCellViewModel

data class User(val viewModel: StandardCellViewModel) : ShowCell()
