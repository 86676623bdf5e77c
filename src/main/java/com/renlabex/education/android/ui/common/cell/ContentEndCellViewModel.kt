package com.renlabex.education.android.ui.common.cell

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel

/**
 * ViewModel used with [ContentEndViewHolder]. Represents a cell to display at the end of lists, so
 * it's evident that the content has reached the end.
 */
interface ContentEndCellViewModel : UniqueIdentifiableViewModel
