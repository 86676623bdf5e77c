/*
 * Marker view model type for the no-channel-selected state content.
 */
package renlabex.ui.messages.empty

import renlabex.ui.state.StateContentViewModel

interface ChannelNotSelectedViewModel : StateContentViewModel
