/*
 * Cell view model that joins document button state with a unique identity.
 */
package renlabex.ui.cell

interface DocumentButtonCellViewModel : DocumentButtonViewModel, UniqueIdentifiableViewModel
