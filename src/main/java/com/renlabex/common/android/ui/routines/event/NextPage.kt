package com.renlabex.common.android.ui.routines.event

import com.renlabex.common.android.ui.paging.PaginationCellViewModel

/**
 * A data class representing the NextPage for the routines
 */
data class NextPage(val viewModel: PaginationCellViewModel) :
    RoutinesEventIndexCell()
