/*
 * A ChannelShowCell carrying the state content to show for a refresh error.
 */
package com.renlabex.education.android.ui.messages.show

import com.renlabex.common.android.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : ChannelShowCell()
