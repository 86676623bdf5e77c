/*
 * Settings screen for pending stories; it creates PendingStoriesViewModelImpl through viewModels
 * and uses Screen.PendingStoriesIndex as its screen name.
 */
package renlabex.ui.settings.story.pending

import androidx.fragment.app.viewModels

import renlabex.data.analytics.Screen
import renlabex.ui.settings.story.BaseSettingsStoriesFragment

class PendingStoriesFragment : BaseSettingsStoriesFragment<PendingStoriesViewModel>() {
    override val viewModel: PendingStoriesViewModel by viewModels<PendingStoriesViewModelImpl>()
    override val screenName: Screen = Screen.PendingStoriesIndex
}
