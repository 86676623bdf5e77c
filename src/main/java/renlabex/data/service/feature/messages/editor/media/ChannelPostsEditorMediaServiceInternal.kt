/*
 * Internal extension of the editor media service. It adds a stream of attached media and a way to
 * cancel an upload. Instances come from Factory, which is given a
 * ChannelPostsEditorInformationService.
 */
package renlabex.data.service.feature.messages.editor.media

import io.reactivex.rxjava3.core.Observable

import kotlin.Pair

import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadType

interface ChannelPostsEditorMediaServiceInternal : ChannelPostsEditorMediaService {

    /**
     * Each emission pairs a nullable element descriptor with a list of upload descriptors, each
     * paired with its MediaUploadType.
     */
    val attachedMediaObservable: Observable<Pair<ChannelPostsEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>>

    interface Factory {
        fun create(
            informationService: ChannelPostsEditorInformationService
        ): ChannelPostsEditorMediaServiceInternal
    }

    fun cancel(descriptor: MediaUploadDescriptor)
}
