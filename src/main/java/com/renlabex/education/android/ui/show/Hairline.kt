/*
 * Wraps a simple hairline cell view model as one ShowCell list entry.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel

data class Hairline(val viewModel: SimpleHairlineCellViewModel) : ShowCell()
