/*
 * A PreviewIndexCell case holding a PreviewCellViewModel, compared by data-class equality.
 */
package com.renlabex.education.android.ui.preview

internal data class Preview(
    val viewModel: PreviewCellViewModel
) : PreviewIndexCell()
