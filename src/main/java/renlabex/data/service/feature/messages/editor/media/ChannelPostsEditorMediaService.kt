/*
 * Public contract of the channel posts editor for media. It attaches prepared URIs, streams upload
 * previews for each medium, and starts single uploads. Because it also extends Service and
 * BelnoTroPostDescriptorConvertible, the same object supplies the editor's post descriptor.
 */
package renlabex.data.service.feature.messages.editor.media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import renlabex.data.service.Service
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorMediumDescriptor
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.UriPreparation

interface ChannelPostsEditorMediaService : Service, BelnoTroPostDescriptorConvertible {
    /**
     * focused is nullable, so media may be attached with no element descriptor given.
     */
    fun attach(media: List<UriPreparation>, focused: ChannelPostsEditorElementDescriptor?)
    fun mediumPreviewObservable(
        descriptor: ChannelPostsEditorMediumDescriptor,
    ): Observable<UploadingMediumPreview>

    /**
     * Emits one MediaUploadDescriptor for the given URI, or an error.
     */
    fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor>
}
