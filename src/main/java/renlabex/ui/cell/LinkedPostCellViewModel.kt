/*
 * Makes a linked-post view model usable as a uniquely identifiable list item.
 */
package renlabex.ui.cell

interface LinkedPostCellViewModel : LinkedPostViewModel, UniqueIdentifiableViewModel
