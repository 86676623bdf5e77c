/*
 * Public ShowCell case wrapping a SimpleHairlineCellViewModel; equality and hashing follow it.
 */
package renlabex.ui.show

import renlabex.ui.cell.SimpleHairlineCellViewModel

data class Hairline(val viewModel: SimpleHairlineCellViewModel) : ShowCell()
