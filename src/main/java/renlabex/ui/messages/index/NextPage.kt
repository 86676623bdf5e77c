/*
 * A cell wrapping the pagination view model, placed after the inbox rows.
 */
package renlabex.ui.messages.index

import renlabex.ui.paging.PaginationCellViewModel

data class NextPage(val viewModel: PaginationCellViewModel) : MessagesIndexCell()
