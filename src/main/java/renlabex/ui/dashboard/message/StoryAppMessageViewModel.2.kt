package renlabex.ui.dashboard.message

import android.content.Context
import renlabex.R
import renlabex.data.service.preview.StoryPreviewSaveContext

/**
 * Maps a save context to the text shown while the save is in progress. The when has no else
 * branch, so a new StoryPreviewSaveContext value fails to compile until every mapper handles it.
 */
internal fun Context.savingStoryMessage(context: StoryPreviewSaveContext): CharSequence =
    when (context) {
        StoryPreviewSaveContext.Publish -> getText(R.string.saving_story_publish)
        StoryPreviewSaveContext.Approve -> getText(R.string.saving_story_approve)
        StoryPreviewSaveContext.Submit -> getText(R.string.saving_story_submit)
        StoryPreviewSaveContext.Save -> getText(R.string.saving_story_save)
        StoryPreviewSaveContext.Media -> getText(R.string.saving_story_media)
        // MediaMissing reuses the error text even in the saving and completed mappers, so its
        // message is the same whichever status it arrives in.
        StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
        StoryPreviewSaveContext.Unknown -> getText(R.string.saving_story_unknown)
    }

/**
 * Text shown when a save in the given context fails; the retry and dismiss actions appear
 * alongside it.
 */
internal fun Context.errorStoryMessage(context: StoryPreviewSaveContext): CharSequence =
    when (context) {
        StoryPreviewSaveContext.Publish -> getText(R.string.error_story_publish)
        StoryPreviewSaveContext.Approve -> getText(R.string.error_story_approve)
        StoryPreviewSaveContext.Submit -> getText(R.string.error_story_submit)
        StoryPreviewSaveContext.Save -> getText(R.string.error_story_save)
        StoryPreviewSaveContext.Media -> getText(R.string.error_story_media)
        StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
        StoryPreviewSaveContext.Unknown -> getText(R.string.error_story_unknown)
    }

/**
 * Text shown once a save in the given context has finished successfully.
 */
internal fun Context.completedStoryMessage(context: StoryPreviewSaveContext): CharSequence =
    when (context) {
        StoryPreviewSaveContext.Publish -> getText(R.string.completed_story_publish)
        StoryPreviewSaveContext.Approve -> getText(R.string.completed_story_approve)
        StoryPreviewSaveContext.Submit -> getText(R.string.completed_story_submit)
        StoryPreviewSaveContext.Save -> getText(R.string.completed_story_save)
        StoryPreviewSaveContext.Media -> getText(R.string.completed_story_media)
        StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
        StoryPreviewSaveContext.Unknown -> getText(R.string.completed_story_unknown)
    }
