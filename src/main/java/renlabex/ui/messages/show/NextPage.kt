/*
 * List cell that wraps a pagination view-model and follows the posts.
 */
package renlabex.ui.messages.show

import renlabex.ui.paging.PaginationCellViewModel

data class NextPage(
    val viewModel: PaginationCellViewModel
) : ChannelShowCell()
