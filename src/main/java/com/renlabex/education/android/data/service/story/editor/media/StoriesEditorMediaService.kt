/*
 * Declares the editor's public media operations. Callers can watch one medium's preview as it
 * changes, start an upload from a prepared URI, or attach several prepared items at once. The
 * preview stream and the upload call return Rx types. Attaching returns nothing.
 */
package com.renlabex.education.android.data.service.story.editor.media

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorMediumDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Media operations scoped to one editor story, identified through
 * DorroTiaDescriptorConvertible.
 */
interface StoriesEditorMediaService : Service, DorroTiaDescriptorConvertible {

    /**
     * Emits the preview of one editor medium over time, as an Observable rather than a single
     * value.
     */
    fun mediumPreviewObservable(
        descriptor: StoriesEditorMediumDescriptor
    ): Observable<UploadingMediumPreview>

    /**
     * Completes once with the descriptor that identifies the new upload, or with an error.
     */
    fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor>

    /**
     * Returns no result to the caller. focused is nullable, so media can be attached with no
     * element given.
     */
    fun attach(media: List<UriPreparation>, focused: StoriesEditorElementDescriptor?)
}
