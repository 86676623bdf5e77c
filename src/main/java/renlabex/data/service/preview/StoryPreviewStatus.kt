/*
 * A story preview is published, a draft, pending with an approval flag, or saving, completed or
 * failed for a given operation.
 */
package renlabex.data.service.preview

sealed class StoryPreviewStatus {
  object Published : StoryPreviewStatus()
  object Draft : StoryPreviewStatus()
  data class Pending(val canApprove: Boolean) : StoryPreviewStatus()
  data class Saving(val context: StoryPreviewSaveContext) : StoryPreviewStatus()
  data class Completed(val context: StoryPreviewSaveContext) : StoryPreviewStatus()
  data class Error(val context: StoryPreviewSaveContext) : StoryPreviewStatus()
}
