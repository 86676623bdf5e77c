/*
 * Wraps a refresh-error state view model as a routines index row.
 */
package renlabex.ui.home.routines.child

import renlabex.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : RoutinesChildIndexCell()
