/*
 * Activity stream cell wrapping a state content view model, compared by value.
 */
package com.renlabex.common.android.ui.activity

import com.renlabex.common.android.ui.state.StateContentViewModel

internal data class RefreshError(val viewModel: StateContentViewModel) : ActivityStreamCell()
