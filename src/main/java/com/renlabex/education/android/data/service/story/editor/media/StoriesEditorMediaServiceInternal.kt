/*
 * Extends the public media service with members visible only inside the module. A factory builds
 * one instance from a StoriesEditorInformationService. The interface also adds a stream of
 * attachment batches and a way to cancel an upload by its descriptor.
 */
package com.renlabex.education.android.data.service.story.editor.media

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable

internal interface StoriesEditorMediaServiceInternal : StoriesEditorMediaService {

    interface Factory {

        fun create(informationService: StoriesEditorInformationService): StoriesEditorMediaServiceInternal
    }

    /**
     * Each item pairs an optional element, typed like attach's focused parameter, with upload
     * descriptors and their upload types.
     */
    val attachedMediaObservable: Observable<Pair<StoriesEditorElementDescriptor?, List<Pair<MediaUploadDescriptor, MediaUploadType>>>>

    fun cancel(descriptor: MediaUploadDescriptor)
}
