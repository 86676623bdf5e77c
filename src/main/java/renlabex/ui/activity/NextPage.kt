/*
 * Trailing list cell holding the pagination view model for loading more.
 */
package renlabex.ui.activity

import renlabex.ui.paging.PaginationCellViewModel

data class NextPage(val viewModel: PaginationCellViewModel) : ActivityStreamCell()
