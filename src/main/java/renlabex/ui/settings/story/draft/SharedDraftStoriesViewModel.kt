/*
 * Adds no members, only a distinct view-model type for the shared drafts screen.
 */
package renlabex.ui.settings.story.draft

import renlabex.ui.settings.story.BaseSettingsStoriesViewModel

interface SharedDraftStoriesViewModel : BaseSettingsStoriesViewModel
