/*
 * A cell wrapping the shared refresh-error view model, placed before the inbox rows.
 */
package renlabex.ui.messages.index

import renlabex.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : MessagesIndexCell()
