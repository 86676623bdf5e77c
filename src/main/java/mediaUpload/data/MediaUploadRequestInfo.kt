/*
 * Holds an upload's nullable file path component, temporary file scope and persisted content URI.
 */
package mediaUpload.data

import android.net.Uri
import renlabex.data.service.file.TemporaryFileLifetimeScope

data class MediaUploadRequestInfo(
    val path_component: String?,
    val scope: TemporaryFileLifetimeScope?,
    val persisted_content_uri: Uri?,
)
