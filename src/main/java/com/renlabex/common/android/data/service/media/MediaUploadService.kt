/*
 * Declares the upload operations for one medium. prepare turns a UriPreparation into a
 * MediaUploadDescriptor, and the calls that observe, upload, type or delete the medium all take
 * that descriptor.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.Service
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface MediaUploadService : Service {
    fun prepare(
        uriPreparation: UriPreparation,
        startUploadImmediately: Boolean,
        lifetime: MediaUploadLifetime,
        isStoryMedia: Boolean
    ): Single<MediaUploadDescriptor>

    fun mediumPreviewObservable(
        descriptor: MediaUploadDescriptor
    ): Observable<UploadingMediumPreview>

    fun mediumDetailObservable(descriptor: MediaUploadDescriptor): Observable<MediumDetail>

    fun upload(descriptor: MediaUploadDescriptor)

    fun type(descriptor: MediaUploadDescriptor): MediumType

    /**
     * Maps a MediumPreview back to the descriptor the other calls take.
     */
    fun descriptor(mediumPreview: MediumPreview): MediaUploadDescriptor

    fun delete(descriptor: MediaUploadDescriptor)
}
