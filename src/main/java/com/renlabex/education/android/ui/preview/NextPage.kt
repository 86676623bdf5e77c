/*
 * A PreviewIndexCell case holding a PaginationCellViewModel, compared by data-class equality.
 */
package com.renlabex.education.android.ui.preview

import com.renlabex.common.android.ui.paging.PaginationCellViewModel

internal data class NextPage(
    val viewModel: PaginationCellViewModel
) : PreviewIndexCell()
