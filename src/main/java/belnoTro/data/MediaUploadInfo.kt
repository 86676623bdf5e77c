/*
 * Pairs a Long media_upload value with a MediaUploadType value.
 */
package belnoTro.data

import renlabex.data.service.media.MediaUploadType

data class MediaUploadInfo(
    val media_upload: Long,
    val media_upload_type: MediaUploadType
)
