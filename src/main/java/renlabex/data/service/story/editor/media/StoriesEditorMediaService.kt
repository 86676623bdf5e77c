/*
 * Declares the media operations of the story editor, bound to one editor story descriptor. It can
 * watch the preview of one medium, prepare a single upload and get its descriptor once, or attach
 * several prepared URIs to an optional focused element. Attaching returns nothing, so its outcome
 * must be observed through another stream.
 */
package renlabex.data.service.story.editor.media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorMediumDescriptor

interface StoriesEditorMediaService :
        Service,
        DorroTiaDescriptorConvertible {

    fun mediumPreviewObservable(
            descriptor: StoriesEditorMediumDescriptor
    ): Observable<UploadingMediumPreview>

    fun createMediaUpload(
            uri: UriPreparation
    ): Single<MediaUploadDescriptor>

    fun attach(
            media: List<UriPreparation>,
            focused: StoriesEditorElementDescriptor?
    )
}
