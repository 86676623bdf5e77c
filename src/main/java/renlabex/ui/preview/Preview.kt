/*
 * Wraps a preview cell view model as a preview index cell.
 */
package renlabex.ui.preview

data class Preview(val viewModel: PreviewCellViewModel) : PreviewIndexCell()
