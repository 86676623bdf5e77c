/*
 * Wraps a state content view model so that it can sit in the messages index list as one kind of
 * cell.
 */
package com.renlabex.education.android.ui.messages.index

import com.renlabex.common.android.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : MessagesIndexCell()
