/*
 * Extends the public media service with a stream of completed attachments paired with the focused
 * element, a way to delete an upload, and a factory that builds an instance from an information
 * service.
 */
package renlabex.data.service.story.editor.media

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

interface StoriesEditorMediaServiceInternal : StoriesEditorMediaService {

    val attachedMediaObservable: Observable<Pair<StoriesEditorElementDescriptor?, MediaPairList>>

    fun cancel(descriptor: MediaUploadDescriptor)

    interface Factory {
        fun create(
                informationService: StoriesEditorInformationService
        ): StoriesEditorMediaServiceInternal
    }
}
