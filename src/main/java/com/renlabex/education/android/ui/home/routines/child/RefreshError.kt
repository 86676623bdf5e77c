/*
 * Wraps a state content view model as a refresh-error row in the list.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : RoutinesChildIndexCell()
