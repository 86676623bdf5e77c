/*
 * Tells which save operation a Completed, Saving or Error status refers to.
 */
package com.renlabex.education.android.data.service.preview

enum class StoryPreviewSaveContext {
  Publish,
  Approve,
  Submit,
  Save,
  Media,
  MediaMissing,
  Unknown;
}
