/*
 * Models a cell that carries a PaginationCellViewModel, which makes it a pagination row among
 * RoutinesEventIndexCell values.
 */
package renlabex.ui.routines.event

import renlabex.ui.paging.PaginationCellViewModel

data class NextPage(val viewModel: PaginationCellViewModel) : RoutinesEventIndexCell()
