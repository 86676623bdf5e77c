/*
 * Holds one media upload record with the database's column names, including nullable ids for its
 * file, transient file and thumbnail file, plus a current and an optional pending status. The
 * nested Adapter bundles the SQLDelight column adapters that map the URI, size, type, status,
 * lifetime and media columns to and from stored strings.
 */
package mediaUpload.data

import android.net.Uri
import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.model.entity.Media
import renlabex.data.service.media.MediaUploadLifetime
import renlabex.data.service.media.MediaUploadStatus
import renlabex.data.service.media.MediaUploadType
import renlabex.utility.Size

data class MediaUpload(
    val id: Long,
    val file_id: Long?,
    val transient_file_id: Long?,
    val thumbnail_file_id: Long?,
    val persisted_content_uri: Uri?,
    val size: Size?,
    val in_mime_type: String,
    val type: MediaUploadType,
    val status: MediaUploadStatus,
    val pending_status: MediaUploadStatus?,
    val lifetime: MediaUploadLifetime,
    val medium: Media?,
    val is_story_media: Boolean,
) {
    /**
     * Status and pending status share one type, but each column gets its own adapter instance.
     */
    class Adapter(
        val persisted_content_uriAdapter: ColumnAdapter<Uri, String>,
        val sizeAdapter: ColumnAdapter<Size, String>,
        val typeAdapter: ColumnAdapter<MediaUploadType, String>,
        val statusAdapter: ColumnAdapter<MediaUploadStatus, String>,
        val pending_statusAdapter: ColumnAdapter<MediaUploadStatus, String>,
        val lifetimeAdapter: ColumnAdapter<MediaUploadLifetime, String>,
        val mediumAdapter: ColumnAdapter<Media, String>,
    )
}
