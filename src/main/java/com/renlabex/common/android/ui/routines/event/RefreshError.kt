package com.renlabex.common.android.ui.routines.event

import com.renlabex.common.android.ui.state.StateContentViewModel

/**
 * A data class representing the RefreshError for the routines
 */
data class RefreshError(val viewModel: StateContentViewModel) :
    RoutinesEventIndexCell()
