/*
 * List cell wrapping the view model shown for a stream refresh error.
 */
package renlabex.ui.activity

import renlabex.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : ActivityStreamCell()
