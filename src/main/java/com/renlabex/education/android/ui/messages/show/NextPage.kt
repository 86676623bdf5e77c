/*
 * Channel cell holding a PaginationCellViewModel, placed after the posts.
 */
package com.renlabex.education.android.ui.messages.show

import com.renlabex.common.android.ui.paging.PaginationCellViewModel

data class NextPage constructor(val viewModel: PaginationCellViewModel) : ChannelShowCell()
