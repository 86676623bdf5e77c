/*
 * Contract for a media element in the note editor. It gives an observable of upload previews,
 * takes and drops focus, and can swap in newly uploaded content.
 */
package renlabex.data.service.note.editor.entity

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview

interface NotesEditorMediaElement : NotesEditorElementDescriptorConvertible {
    val mediumPreviewObservable: Observable<UploadingMediumPreview>

    fun requestFocus()

    fun didBlur()

    fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean)
}
