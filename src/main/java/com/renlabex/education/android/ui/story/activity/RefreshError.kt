/*
 * Cell that holds the view model of a failed-refresh state.
 */
package com.renlabex.education.android.ui.story.activity

import com.renlabex.common.android.ui.state.StateContentViewModel

data class RefreshError(val viewModel: StateContentViewModel) : StoryActivityCell()
