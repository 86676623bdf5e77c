/*
 * Activity stream cell wrapping a pagination cell view model, compared by value.
 */
package com.renlabex.common.android.ui.activity

import com.renlabex.common.android.ui.paging.PaginationCellViewModel

internal data class NextPage(val viewModel: PaginationCellViewModel) : ActivityStreamCell()
