/*
 * A list cell that carries the state content to show when a refresh fails.
 */
package com.renlabex.education.android.ui.preview

import com.renlabex.common.android.ui.state.StateContentViewModel

data class RefreshError(
    val viewModel: StateContentViewModel
) : PreviewIndexCell()
