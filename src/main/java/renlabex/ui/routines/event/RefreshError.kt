/*
 * Models a cell that shows a StateContentViewModel, which makes it a state-content row for refresh
 * errors.
 */
package renlabex.ui.routines.event

import renlabex.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : RoutinesEventIndexCell()
