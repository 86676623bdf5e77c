/*
 * Describes a media element in the story editor. It streams a preview of the medium being
 * uploaded, holds display info and a size it also publishes as a stream, takes focus and blur
 * calls, and can have its medium replaced.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import com.renlabex.education.android.data.service.story.entity.display.MediaElementDisplayInfo

import io.reactivex.rxjava3.core.Observable

interface StoriesEditorMediaElement : StoriesEditorElementDescriptorConvertible {
  val mediumPreviewObservable : Observable<UploadingMediumPreview>
  val displayInfo: MediaElementDisplayInfo
  val size : StoriesEditorMediaElementSize
  /**
   * size holds the current layout, and sizeObservable reports changes to it as Normal, Grouped or
   * Horizontal values.
   */
  val sizeObservable: Observable<StoriesEditorMediaElementSize>

  fun requestFocus()
  fun didBlur()
  /**
   * isVideoEdit is a flag passed along with the new upload descriptor.
   */
  fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean)
}
