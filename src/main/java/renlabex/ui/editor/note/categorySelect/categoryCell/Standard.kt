/*
 * Wraps a StandardCellViewModel as a CategoryPreviewCell for the category list.
 */
package renlabex.ui.editor.note.categorySelect.categoryCell

import renlabex.ui.cell.StandardCellViewModel

data class Standard(val viewModel: StandardCellViewModel) : CategoryPreviewCell()
