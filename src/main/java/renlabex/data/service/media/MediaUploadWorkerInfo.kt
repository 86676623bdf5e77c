/*
 * Builds the WorkManager input Data for a media upload from an upload id, session id and quality,
 * under the three keys that ResizeAndSaveWorker reads back when it is constructed.
 */
package renlabex.data.service.media

import androidx.work.Data
import androidx.work.workDataOf

@Suppress("unused")
object MediaUploadWorkerInfo {

    const val MediaUploadId = "media_upload_id"
    const val Quality = "quality"
    const val SessionId = "session_id"

    fun workDataFor(
        mediaUploadId: Long,
        sessionId: String,
        quality: MediaUploadQuality
    ): Data = workDataOf(
        MediaUploadId to mediaUploadId,
        SessionId to sessionId,
        Quality to quality.toWorkerString
    )
}
