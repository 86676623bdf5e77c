/*
 * Lists the story settings screen's navigation targets as a closed set, so a `when` over them can
 * be exhaustive: one case without data, five cases that carry a `StoryDescriptor`, and two dialog
 * cases that carry a count or an error.
 */
package renlabex.ui.settings.story

import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

sealed class SettingsStoriesRoute {
    object CreateStory : SettingsStoriesRoute()
    data class EditStory(val storyDescriptor: StoryDescriptor) : SettingsStoriesRoute()
    data class ShowSharedDraftStory(val storyDescriptor: StoryDescriptor) : SettingsStoriesRoute()
    data class ShowStoryActivity(val storyDescriptor: StoryDescriptor) : SettingsStoriesRoute()
    data class DraftStoriesShareWithEducators(val storyDescriptor: StoryDescriptor) : SettingsStoriesRoute()
    data class DraftStoriesChangeAuthor(val storyDescriptor: StoryDescriptor) : SettingsStoriesRoute()
    /**
     * The delete dialog gets only the number of drafts, not which drafts they are.
     */
    data class DraftStoriesDeleteDialog(val count: Int) : SettingsStoriesRoute()
    data class DraftStoriesDeleteErrorDialog(val error: BaseErrorInformation) : SettingsStoriesRoute()
}
