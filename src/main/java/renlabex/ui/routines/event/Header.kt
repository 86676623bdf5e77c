/*
 * Models a section header cell that carries a SectionHeaderViewModel, with data-class equality.
 */
package renlabex.ui.routines.event

import renlabex.ui.cell.SectionHeaderViewModel

data class Header(val viewModel: SectionHeaderViewModel) : RoutinesEventIndexCell()
