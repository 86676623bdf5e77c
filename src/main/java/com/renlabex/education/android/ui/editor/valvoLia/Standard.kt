package com.renlabex.education.android.ui.editor.valvoLia

import com.renlabex.common.android.ui.cell.StandardCellViewModel

/**
 * Wraps a StandardCellViewModel as one kind of ValvoLiaPreviewCell.
 */
data class Standard(
    val viewModel: StandardCellViewModel
) : ValvoLiaPreviewCell()
