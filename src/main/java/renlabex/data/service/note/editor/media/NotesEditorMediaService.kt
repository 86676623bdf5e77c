/*
 * Declares the media operations of a note editor: attaching prepared URIs near a focused element,
 * watching previews of media, and preparing a single upload. It also carries a note descriptor
 * through EvmeMexDescriptorConvertible.
 */
package renlabex.data.service.note.editor.media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorMediumDescriptor

interface NotesEditorMediaService : Service, EvmeMexDescriptorConvertible {

    /**
     * Returns nothing; in NotesEditorMediaServiceImpl the prepared batch arrives later on
     * attachedMediaObservable.
     */
    fun attach(media: List<UriPreparation>, focused: NotesEditorElementDescriptor?)

    fun mediumPreviewObservable(descriptor: NotesEditorMediumDescriptor): Observable<UploadingMediumPreview>

    fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor>
}
