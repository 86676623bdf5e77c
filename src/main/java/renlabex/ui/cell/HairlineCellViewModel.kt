/*
 * Marker interface that declares no members beyond UniqueIdentifiableViewModel.
 */
package renlabex.ui.cell

interface HairlineCellViewModel : UniqueIdentifiableViewModel
