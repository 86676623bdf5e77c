/*
 * Pending stories view model contract; adds nothing to BaseSettingsStoriesViewModel.
 */
package com.renlabex.education.android.ui.settings.story.pending

import com.renlabex.education.android.ui.settings.story.BaseSettingsStoriesViewModel

interface PendingStoriesViewModel : BaseSettingsStoriesViewModel
