package renlabex.ui.common.cell

import renlabex.ui.cell.UniqueIdentifiableViewModel

/**
 * This ViewModel can be used with [ContentEndViewHolder] to show
 * the end-of-content cell.
 */
interface ContentEndCellViewModel : UniqueIdentifiableViewModel
