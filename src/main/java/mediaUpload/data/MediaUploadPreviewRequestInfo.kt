/*
 * Holds the values read to preview an upload: size, type and story flag, plus nullable file path
 * components, mime type, file scope and persisted content URI.
 */
package mediaUpload.data

import android.net.Uri
import renlabex.data.service.file.TemporaryFileLifetimeScope
import renlabex.data.service.media.MediaUploadType
import renlabex.utility.Size

data class MediaUploadPreviewRequestInfo(
    val size: Size?,
    val type: MediaUploadType,
    val is_story_media: Boolean,
    val file_path_component: String?,
    val file_mime_type: String?,
    val file_scope: TemporaryFileLifetimeScope?,
    val thumbnail_file_path_component: String?,
    val transient_file_path_component: String?,
    val persisted_content_uri: Uri?,
)
