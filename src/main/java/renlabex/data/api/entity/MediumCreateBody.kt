/*
 * Builds the JSON body for creating a medium from a MediaCreateRequestInfo. It reads the file
 * name, size and MIME type from one of two sources: a file path sized through FileService, or a
 * persisted content URI queried through the ContentResolver. The companion factory `from` chooses
 * the source and falls back to defaults when metadata is missing. It wraps the result in Inner,
 * which Gson writes under the "medium" key with snake_case names.
 */
package renlabex.data.api.entity

import android.content.Context
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.google.gson.annotations.SerializedName
import java.io.File
import java.util.UUID
import mediaUpload.data.MediaCreateRequestInfo
import renlabex.data.service.file.FileService
import renlabex.data.service.media.MediumType
import timber.log.Timber

data class MediumCreateBody(
	val medium: Inner,
) {
	data class Inner(
        @SerializedName("file_name")
        val fileName: String,
        @SerializedName("create_type")
        val createType: MediumType,
        @SerializedName("content_type")
        val contentType: String,
        @SerializedName("file_size")
        val fileSize: Long,
        @SerializedName("original_width")
        val originalWidth: Int,
        @SerializedName("original_height")
        val originalHeight: Int,
        @SerializedName("simple_story_transform")
        val simpleStoryTransform: Boolean,
    )

    companion object {
        fun from(
            mediaUploadInfo: MediaCreateRequestInfo,
            fileService: FileService,
            context: Context,
        ): MediumCreateBody {

            // When size is null, both dimensions are sent as 0.
            val width = mediaUploadInfo.size?.width ?: 0
            val height = mediaUploadInfo.size?.height ?: 0

            val fileSize: Long
            val contentType: String
            val name: String

            // The file path wins over the content URI when both are set, and having neither throws
            // IllegalStateException through error().
            if (mediaUploadInfo.file_path_component != null) {
                // file_scope must be non-null whenever a path is set, or the !! throws
                // NullPointerException.
                fileSize = fileService.fileSize(
                    mediaUploadInfo.file_path_component,
                    mediaUploadInfo.file_scope!!
                )

                // Only the last path segment is sent, so "a/b/photo.jpg" becomes "photo.jpg".
                name = File(mediaUploadInfo.file_path_component).name
                contentType = mediaUploadInfo.file_mime_type ?: "application/octet-stream"
            }
            else if (mediaUploadInfo.persisted_content_uri != null) {
                // These start as unknown so that a failed, null or empty query still leaves
                // defaults: size 0, no name and no MIME type.
                var fn: String? = null
                var fs: Long = 0
                var mt: String? = null

                // Any Throwable is logged and swallowed rather than failing the upload, including
                // the IllegalArgumentException that getColumnIndexOrThrow raises for an absent
                // column.
                try {
                    context.contentResolver.query(
                        mediaUploadInfo.persisted_content_uri,
                        arrayOf(
                            OpenableColumns.SIZE,
                            OpenableColumns.DISPLAY_NAME,
                            MediaStore.MediaColumns.MIME_TYPE
                        ),
                        null,
                        null,
                        null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // Only the first row is read. If a later column throws, the values
                            // already read are kept, so the size may be set while the name stays
                            // null.
                            fs = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
                            fn = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                            mt = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                        }
                    }
                }
                catch (e: Throwable) {
                    Timber.w(e, "Failed to extract info from persisted uri")
                }

                // A size of 0 here can mean the size is unknown, not only an empty file.
                fileSize = fs
                contentType = mt ?: "application/octet-stream"
                // Without a display name, use a random one with the extension of the content type if known
                name = fn ?: UUID.randomUUID().toString().let { uuid ->
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)?.let { "$uuid.$it" } ?: uuid
                }
            }
            else error("Media upload has no files")

            // The arguments are positional, so they must follow Inner's constructor order.
            // is_story_media is what gets sent as simple_story_transform.
            return MediumCreateBody(
                Inner(
                    name,
                    mediaUploadInfo.type.mediumType,
                    contentType,
                    fileSize,
                    width,
                    height,
                    mediaUploadInfo.is_story_media,
                )
            )
        }
    }
}
