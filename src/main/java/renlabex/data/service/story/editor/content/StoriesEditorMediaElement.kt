/*
 * Contract for a media element in the story editor: it exposes optional display info, its current
 * size with a stream of size changes, a stream of upload previews, focus and blur callbacks, and a
 * way to replace its media.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import renlabex.data.service.story.entity.display.MediaElementDisplayInfo

interface StoriesEditorMediaElement : StoriesEditorElementDescriptorConvertible {
	val displayInfo: MediaElementDisplayInfo?

	val size: StoriesEditorMediaElementSize
	val sizeObservable: Observable<StoriesEditorMediaElementSize>

	val mediumPreviewObservable: Observable<UploadingMediumPreview>

	fun requestFocus()
	fun didBlur()

	fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean)
}
