/*
 * Wraps a standard cell view model as a category preview cell.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.categoryCell

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class Standard(val viewModel: StandardCellViewModel) : CategoryPreviewCell()
