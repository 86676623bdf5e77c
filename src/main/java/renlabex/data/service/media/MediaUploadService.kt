/*
 * Public contract for media uploads keyed by MediaUploadDescriptor. prepare produces a descriptor
 * from a UriPreparation, and that descriptor is then used to upload, delete, observe previews and
 * details, or look up the medium type.
 */
package renlabex.data.service.media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service

interface MediaUploadService : Service {

    fun prepare(
        uriPreparation: UriPreparation,
        startUploadImmediately: Boolean,
        lifetime: MediaUploadLifetime,
        isStoryMedia: Boolean
    ): Single<MediaUploadDescriptor>

    fun upload(descriptor: MediaUploadDescriptor)

    fun delete(descriptor: MediaUploadDescriptor)

    fun mediumPreviewObservable(descriptor: MediaUploadDescriptor): Observable<UploadingMediumPreview>

    fun mediumDetailObservable(descriptor: MediaUploadDescriptor): Observable<MediumDetail>

    fun type(descriptor: MediaUploadDescriptor): MediumType?

    fun descriptor(mediumPreview: MediumPreview): MediaUploadDescriptor?

}
