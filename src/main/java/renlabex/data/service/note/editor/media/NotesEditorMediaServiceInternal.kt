/*
 * Extends the public media service with what sibling services need: the stream of completed
 * attachments with their focused element, and cancellation of a prepared upload.
 */
package renlabex.data.service.note.editor.media

import io.reactivex.rxjava3.core.Observable
import kotlin.Pair
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadType
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor

interface NotesEditorMediaServiceInternal : NotesEditorMediaService {

    val attachedMediaObservable: Observable<Pair<NotesEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>>

    fun cancel(descriptor: MediaUploadDescriptor)

    /**
     * Builds a media service bound to the given information service.
     */
    fun interface Factory {
        fun create(informationService: NotesEditorInformationService): NotesEditorMediaServiceInternal
    }

}
