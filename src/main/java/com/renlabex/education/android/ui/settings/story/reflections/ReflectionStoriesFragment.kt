/*
 * Plugs the reflections view model and screen value into the shared settings stories fragment.
 */
package com.renlabex.education.android.ui.settings.story.reflections

import androidx.fragment.app.viewModels
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.ui.settings.story.BaseSettingsStoriesFragment

class ReflectionStoriesFragment : BaseSettingsStoriesFragment<ReflectionStoriesViewModel>() {

    /**
     * The view model is created lazily as the Impl class but exposed as the interface type.
     */
    override val viewModel: ReflectionStoriesViewModel by viewModels<ReflectionStoriesViewModelImpl>()

    override val screenName = Screen.ReflectionsIndex
}
