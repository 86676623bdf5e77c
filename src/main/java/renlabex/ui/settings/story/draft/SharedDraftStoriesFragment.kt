/*
 * Shared drafts screen: reuses the base settings-stories fragment, supplying a fragment-scoped
 * SharedDraftStoriesViewModelImpl and its analytics screen name.
 */
package renlabex.ui.settings.story.draft

import androidx.fragment.app.viewModels
import renlabex.data.analytics.Screen
import renlabex.ui.settings.story.BaseSettingsStoriesFragment

class SharedDraftStoriesFragment : BaseSettingsStoriesFragment<SharedDraftStoriesViewModel>() {

    override val viewModel by viewModels<SharedDraftStoriesViewModelImpl>()

    override val screenName = Screen.SharedDraftStoriesIndex
}
