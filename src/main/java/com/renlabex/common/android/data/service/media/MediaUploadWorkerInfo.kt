/*
 * Holds the keys for an upload worker's input data and builds that Data from an upload id, a
 * session id and the quality's worker string.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.Data
import androidx.work.workDataOf

/** Strong typing for worker data */
internal object MediaUploadWorkerInfo {
    const val MediaUploadId = "media_upload_id"
    const val SessionId = "session_id"
    const val Quality = "quality"

    fun workDataFor(
        mediaUploadId: Long,
        sessionId: String,
        quality: MediaUploadQuality,
    ): Data = workDataOf(
        MediaUploadId to mediaUploadId,
        SessionId to sessionId,
        Quality to quality.toWorkerString,
    )
}
