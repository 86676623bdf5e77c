/*
 * Extends the public upload contract with a factory that builds an instance from a session id,
 * file service, database and API. It also adds teardown, retry, the uploaded medium id, running
 * save tasks and watching whether media has been saved.
 */
package renlabex.data.service.media

import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.file.FileService

interface MediaUploadServiceInternal : MediaUploadService {

    interface Factory {
        fun get(
            sessionId: String,
            fileService: FileService,
            database: Database,
            api: Api
        ): MediaUploadServiceInternal
    }

    fun destroy()

    val isDestroyed: Boolean

    fun retry(descriptor: MediaUploadDescriptor)

    fun uploadedMediumId(descriptor: MediaUploadDescriptor): Single<String>

    /**
     * MediaUploadDescriptorOnSubscribe calls this right after inserting a row, passing the save
     * task built for that descriptor.
     */
    fun performSave(saveOnSubscribe: CompletableOnSubscribe)

    fun hasSavedMediaObservable(descriptor: MediaUploadDescriptor): Observable<Boolean>

}
