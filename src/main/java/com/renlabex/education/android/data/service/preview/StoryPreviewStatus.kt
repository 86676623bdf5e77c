/*
 * Models a story preview's state: Draft and Published are singletons, the three save phases carry
 * a StoryPreviewSaveContext, and Pending records whether approval is allowed.
 */
package com.renlabex.education.android.data.service.preview

sealed class StoryPreviewStatus {
  object Draft : StoryPreviewStatus()
  object Published : StoryPreviewStatus()
  data class Completed(
    val context: StoryPreviewSaveContext
  ) : StoryPreviewStatus()
  data class Saving(
    val context: StoryPreviewSaveContext
  ) : StoryPreviewStatus()
  data class Error(
    val context: StoryPreviewSaveContext
  ) : StoryPreviewStatus()
  data class Pending(
    val canApprove: Boolean
  ) : StoryPreviewStatus()
}
