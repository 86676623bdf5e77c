/*
 * Binds the pending stories screen to its own view model and analytics screen name, with behaviour
 * inherited from BaseSettingsStoriesFragment.
 */
package com.renlabex.education.android.ui.settings.story.pending

import androidx.fragment.app.viewModels

import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.ui.settings.story.BaseSettingsStoriesFragment

class PendingStoriesFragment: BaseSettingsStoriesFragment<PendingStoriesViewModel>() {

    /**
     * The fragment-scoped instance is created lazily as the Impl class but exposed only through
     * the interface type.
     */
    override val viewModel: PendingStoriesViewModel by viewModels<PendingStoriesViewModelImpl>()
    override val screenName = Screen.PendingStoriesIndex

}
