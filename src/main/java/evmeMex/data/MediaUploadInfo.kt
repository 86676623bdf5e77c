/*
 * Pairs a Long media_upload value with a non-null MediaUploadType.
 */
package evmeMex.data

import renlabex.data.service.media.MediaUploadType

data class MediaUploadInfo(
    val media_upload: Long,
    val media_upload_type: MediaUploadType
)
