/*
 * Inserts a media upload row when the Single is subscribed, emits a descriptor for the new row id,
 * then passes a save task built from that descriptor to the upload service. The row starts with
 * status Save and a pending status of Upload or Idle, depending on startUploadImmediately.
 */
package renlabex.data.service.media

import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import renlabex.Database
import renlabex.data.service.DataError
import renlabex.utility.Size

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
            // Insert and lastInsertRowId share one transaction, so the id read back is taken
            // inside the same transaction as this insert.
            val descriptor = database.transactionWithResult {
                database.mediaUploadQueries.insertMediaUpload(
                    size = size,
                    in_mime_type = inMimeType,
                    type = type,
                    status = MediaUploadStatus.Save,
                    pending_status = if (startUploadImmediately) MediaUploadStatus.Upload else MediaUploadStatus.Idle,
                    lifetime = lifetime,
                    is_story_media = isStoryMedia
                )
                MediaUploadDescriptor(
                    database.mediaUploadQueries.lastInsertRowId().executeAsOne()
                )
            }
            // Success is emitted before the save is handed over. If performSave then throws, the
            // Single has already finished and tryOnError drops the error.
            emitter.onSuccess(descriptor)
            uploadService.performSave(saveOnSubscribeCreator(descriptor))
        } catch (throwable: Throwable) {
            // Failures are wrapped by DataError.fromThrowable. tryOnError does not pass the error
            // to the global RxJava handler when the emitter is already disposed or finished.
            emitter.tryOnError(DataError.fromThrowable(throwable))
        }
    }

}
