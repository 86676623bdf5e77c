/*
 * Names which save or media operation a story preview status refers to.
 */
package renlabex.data.service.preview

enum class StoryPreviewSaveContext {
  Publish,
  Approve,
  Submit,
  Save,
  Media,
  MediaMissing,
  Unknown
}
