/*
 * Wraps a state content view model as the refresh-error cell.
 */
package renlabex.ui.story.activity

import renlabex.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : StoryActivityCell()
