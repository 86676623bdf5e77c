package renlabex.ui.dashboard.message

import android.content.Context
import renlabex.R
import renlabex.data.service.storieseducator.save.StoryUpdateSaveContext

/**
 * Each save context maps to its own progress string; the when is exhaustive over
 * StoryUpdateSaveContext, so a new context must get a branch here or compilation fails.
 */
internal fun Context.savingStoryMessage(context: StoryUpdateSaveContext): CharSequence =
    when (context) {
        StoryUpdateSaveContext.Share -> getText(R.string.saving_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.saving_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.saving_draft_story_change_editor)
    }

/**
 * Failure text for a draft save, chosen per context so the message names the action that could not
 * proceed.
 */
internal fun Context.errorStoryMessage(context: StoryUpdateSaveContext): CharSequence =
    when (context) {
        StoryUpdateSaveContext.Share -> getText(R.string.error_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.error_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.error_draft_story_change_editor)
    }

/**
 * Completion text per context; getText keeps any styling spans in the resource, hence CharSequence
 * rather than String.
 */
internal fun Context.completedStoryMessage(context: StoryUpdateSaveContext): CharSequence =
    when (context) {
        StoryUpdateSaveContext.Share -> getText(R.string.completed_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.completed_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.completed_draft_story_change_editor)
    }
