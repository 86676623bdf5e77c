/*
 * Contract for the pending-stories view model; it adds nothing to BaseSettingsStoriesViewModel.
 */
package renlabex.ui.settings.story.pending

import renlabex.ui.settings.story.BaseSettingsStoriesViewModel

interface PendingStoriesViewModel : BaseSettingsStoriesViewModel
