/*
 * Wraps a StandardCellViewModel as a ValvoLiaPreviewCell variant that is compared by value.
 */
package renlabex.ui.editor.valvoLia

import renlabex.ui.cell.StandardCellViewModel

data class Standard(val viewModel : StandardCellViewModel) : ValvoLiaPreviewCell()
