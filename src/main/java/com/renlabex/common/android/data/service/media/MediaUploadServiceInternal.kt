/*
 * Internal media upload service contract: a factory that builds an instance from a session id plus
 * file, database and API dependencies, and operations for teardown, retry, saving and
 * per-descriptor queries.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.file.FileService
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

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

    fun isDestroyed(): Boolean

    fun retry(descriptor: MediaUploadDescriptor)

    /**
     * The caller supplies the CompletableOnSubscribe that carries out the save.
     */
    fun performSave(saveOnSubscribe: CompletableOnSubscribe)

    fun uploadedMediumId(
        descriptor: MediaUploadDescriptor
    ): Single<String>

    fun hasSavedMediaObservable(
        descriptor: MediaUploadDescriptor
    ): Observable<Boolean>
}
