package com.renlabex.education.android.ui.dashboard.message

import android.content.Context
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.StoryPreviewSaveContext

/**
 * Story progress text per save context. Unlike notes, Unknown has its own string here.
 */
@Suppress("LocalVariableName")
internal fun Context.savingStoryMessage(context: StoryPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    StoryPreviewSaveContext.Publish -> getText(R.string.saving_story_publish)
    StoryPreviewSaveContext.Approve -> getText(R.string.saving_story_approve)
    StoryPreviewSaveContext.Submit -> getText(R.string.saving_story_submit)
    StoryPreviewSaveContext.Save -> getText(R.string.saving_story_save)
    StoryPreviewSaveContext.Media -> getText(R.string.saving_story_media)
    // MediaMissing shows the error string even in the saving phase, so the same text appears
    // whatever the stage.
    StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
    StoryPreviewSaveContext.Unknown -> getText(R.string.saving_story_unknown)
  }
  return _builder
}

/**
 * Story failure text. Every context has a distinct error string, and MediaMissing shares its
 * string with the other two functions.
 */
@Suppress("LocalVariableName")
internal fun Context.errorStoryMessage(context: StoryPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    StoryPreviewSaveContext.Publish -> getText(R.string.error_story_publish)
    StoryPreviewSaveContext.Approve -> getText(R.string.error_story_approve)
    StoryPreviewSaveContext.Submit -> getText(R.string.error_story_submit)
    StoryPreviewSaveContext.Save -> getText(R.string.error_story_save)
    StoryPreviewSaveContext.Media -> getText(R.string.error_story_media)
    StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
    StoryPreviewSaveContext.Unknown -> getText(R.string.error_story_unknown)
  }
  return _builder
}

/**
 * Story success text. Keep these branches in step with the saving and error functions when a
 * context is added.
 */
@Suppress("LocalVariableName")
internal fun Context.completedStoryMessage(context: StoryPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    StoryPreviewSaveContext.Publish -> getText(R.string.completed_story_publish)
    StoryPreviewSaveContext.Approve -> getText(R.string.completed_story_approve)
    StoryPreviewSaveContext.Submit -> getText(R.string.completed_story_submit)
    StoryPreviewSaveContext.Save -> getText(R.string.completed_story_save)
    StoryPreviewSaveContext.Media -> getText(R.string.completed_story_media)
    // A missing-media save still shows the error string, so it is never reported as completed.
    StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
    StoryPreviewSaveContext.Unknown -> getText(R.string.completed_story_unknown)
  }
  return _builder
}
