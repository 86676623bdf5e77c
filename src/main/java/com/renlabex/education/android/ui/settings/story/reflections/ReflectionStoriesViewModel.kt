package com.renlabex.education.android.ui.settings.story.reflections

import com.renlabex.education.android.ui.settings.story.BaseSettingsStoriesViewModel

/**
 * The view model type that [ReflectionStoriesFragment] works against; implemented by
 * [ReflectionStoriesViewModelImpl].
 */
interface ReflectionStoriesViewModel : BaseSettingsStoriesViewModel
