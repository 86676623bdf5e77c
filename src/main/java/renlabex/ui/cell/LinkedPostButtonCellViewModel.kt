/*
 * Combines the button view model with a unique identity so it can serve as a list cell item.
 */
package renlabex.ui.cell

interface LinkedPostButtonCellViewModel: LinkedPostButtonViewModel, UniqueIdentifiableViewModel
