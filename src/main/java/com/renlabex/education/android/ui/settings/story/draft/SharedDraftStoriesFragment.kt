/*
 * Plugs shared draft stories into the common settings stories screen, creating its view model as
 * SharedDraftStoriesViewModelImpl and tagging analytics with its own screen.
 */
package com.renlabex.education.android.ui.settings.story.draft

import androidx.fragment.app.viewModels
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.ui.settings.story.BaseSettingsStoriesFragment

class SharedDraftStoriesFragment :
    BaseSettingsStoriesFragment<SharedDraftStoriesViewModel>() {

    override val viewModel: SharedDraftStoriesViewModel by viewModels<SharedDraftStoriesViewModelImpl>()

    override val screenName = Screen.SharedDraftStoriesIndex
}
