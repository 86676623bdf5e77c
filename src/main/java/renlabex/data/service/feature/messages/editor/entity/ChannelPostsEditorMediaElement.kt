/*
 * Contract for a media element in the editor: focus handling, a stream of upload previews, and
 * replacing the shown medium.
 */
package renlabex.data.service.feature.messages.editor.entity

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview

interface ChannelPostsEditorMediaElement : ChannelPostsEditorElementDescriptorConvertible {
    fun requestFocus()
    fun didBlur()

    val mediumPreviewObservable: Observable<UploadingMediumPreview>

    fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean)
}
