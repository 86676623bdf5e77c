/*
 * Wraps a pagination cell view model so that it can sit in the messages index list as one kind of
 * cell.
 */
package com.renlabex.education.android.ui.messages.index

import com.renlabex.common.android.ui.paging.PaginationCellViewModel

data class NextPage(val viewModel: PaginationCellViewModel) : MessagesIndexCell()
