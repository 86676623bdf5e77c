/*
 * Creates a media upload record when a Single is subscribed. It inserts the row in a transaction,
 * emits a descriptor for the new row id, and then hands a save job built from that descriptor to
 * the upload service. Any failure along the way is converted to a DataError.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.model.Size

import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

class MediaUploadDescriptorOnSubscribe(
        private val uploadService: MediaUploadServiceInternal,
        private val database: Database,
        private val inMimeType: String,
        private val type: MediaUploadType,
        private val lifetime: MediaUploadLifetime,
        private val size: Size,
        private val startUploadImmediately: Boolean,
        private val isStoryMedia: Boolean,
        private val saveOnSubscribeCreator: (MediaUploadDescriptor) -> CompletableOnSubscribe
) : SingleOnSubscribe<MediaUploadDescriptor> {
    override fun subscribe(emitter: SingleEmitter<MediaUploadDescriptor>) {
        try {
            // The row id is read inside the same transaction as the insert, so it names the row
            // just written.
            val descriptor = database.transactionWithResult(false) {
                database.mediaUploadQueries.insertMediaUpload(
                        size,
                        inMimeType,
                        type,
                        MediaUploadStatus.Save,
                        if (startUploadImmediately) MediaUploadStatus.Upload else MediaUploadStatus.Idle,
                        lifetime,
                        isStoryMedia
                )
                MediaUploadDescriptor(database.mediaUploadQueries.lastInsertRowId().executeAsOne())
            }
            // Subscribers receive the descriptor before the save begins. Once onSuccess has run, a
            // later tryOnError returns false without signalling.
            emitter.onSuccess(descriptor)
            uploadService.performSave(saveOnSubscribeCreator(descriptor))
        } catch (throwable: Throwable) {
            emitter.tryOnError(DataError.fromThrowable(throwable))
        }
    }
}
