/*
 * Wraps a pagination cell view model as a preview index cell.
 */
package renlabex.ui.preview

import renlabex.ui.paging.PaginationCellViewModel

data class NextPage(val viewModel: PaginationCellViewModel) : PreviewIndexCell()
