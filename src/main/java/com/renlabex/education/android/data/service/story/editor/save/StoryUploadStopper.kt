/*
 * Calls stop on the StoryUpload it receives and returns nothing.
 */
package com.renlabex.education.android.data.service.story.editor.save

private object StoryUploadStopper : (StoryUpload) -> Unit {
  override fun invoke(it: StoryUpload) = it.stop()
}
