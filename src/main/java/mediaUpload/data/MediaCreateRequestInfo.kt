/*
 * Groups the inputs of a media upload request. Apart from the upload type and the story flag,
 * every field is nullable and may be absent.
 */
package mediaUpload.data

import android.net.Uri
import renlabex.data.service.file.TemporaryFileLifetimeScope
import renlabex.data.service.media.MediaUploadType
import renlabex.utility.Size

data class MediaCreateRequestInfo(
    val size: Size?,
    val type: MediaUploadType,
    val is_story_media: Boolean,
    val file_path_component: String?,
    val file_mime_type: String?,
    val file_scope: TemporaryFileLifetimeScope?,
    val persisted_content_uri: Uri?
)
