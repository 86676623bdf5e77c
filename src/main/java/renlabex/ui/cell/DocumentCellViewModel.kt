package renlabex.ui.cell

/**
 * Joins the document view model with unique identification, forming the type the document cell
 * holder binds.
 */
interface DocumentCellViewModel : DocumentViewModel, UniqueIdentifiableViewModel
