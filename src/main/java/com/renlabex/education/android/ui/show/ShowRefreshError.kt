/*
 * A show cell that carries the state content view model for a refresh error.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.state.StateContentViewModel

data class ShowRefreshError(
    val viewModel: StateContentViewModel
) : ShowCell()
