/*
 * Show cell carrying the view model for a refresh-error state.
 */
package renlabex.ui.show

import renlabex.ui.state.StateContentViewModel

data class ShowRefreshError(val viewModel: StateContentViewModel) : ShowCell()
