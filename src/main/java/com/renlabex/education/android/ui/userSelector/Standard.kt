/*
 * Wraps a plain standard cell view model as a list row.
 */
package com.renlabex.education.android.ui.userSelector

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class Standard(
    val viewModel: StandardCellViewModel
) : UserSelectorCell()
