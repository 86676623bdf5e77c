/*
 * This is the empty-state contract for the no-channel-selected screen, and it adds no members of
 * its own.
 */
package com.renlabex.education.android.ui.messages.empty

import com.renlabex.common.android.ui.state.StateContentViewModel

interface ChannelNotSelectedViewModel : StateContentViewModel
