/*
 * Show cell case that carries a standard cell view model, such as ShowUserStandardCellViewModel.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.StandardCellViewModel

data class User(val viewModel: StandardCellViewModel) : ShowCell()
