/*
 * List cell that wraps state content and is placed before the posts while an error is present.
 */
package renlabex.ui.messages.show

import renlabex.ui.state.StateContentViewModel

data class RefreshError(
    val viewModel: StateContentViewModel
) : ChannelShowCell()
