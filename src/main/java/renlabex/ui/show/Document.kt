/*
 * ShowCell case wrapping a document button cell view model; equality follows the model.
 */
package renlabex.ui.show

internal data class Document(val viewModel: ShowDocumentButtonCellViewModel) : ShowCell()
