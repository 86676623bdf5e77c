/*
 * Shared draft view model type; adds nothing to BaseSettingsStoriesViewModel.
 */
package com.renlabex.education.android.ui.settings.story.draft

import com.renlabex.education.android.ui.settings.story.BaseSettingsStoriesViewModel

interface SharedDraftStoriesViewModel :
    BaseSettingsStoriesViewModel
