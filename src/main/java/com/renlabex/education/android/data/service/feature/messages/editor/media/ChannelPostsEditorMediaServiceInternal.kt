/*
 * Internal side of the editor media service. The editor's other services use it to follow attached
 * uploads and to cancel them.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.media

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable

interface ChannelPostsEditorMediaServiceInternal : ChannelPostsEditorMediaService {
    /**
     * Each emission pairs the element focused at attach time with the uploads it added and the
     * type of each.
     */
    val attachedMediaObservable: Observable<Pair<ChannelPostsEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>>

    fun cancel(descriptor: MediaUploadDescriptor)

    interface Factory {
        // Each instance is bound to one editor's information service.
        fun create(
            informationService: ChannelPostsEditorInformationService
        ): ChannelPostsEditorMediaServiceInternal
    }
}
