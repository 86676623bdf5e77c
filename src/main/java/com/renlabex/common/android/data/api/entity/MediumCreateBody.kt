/*
 * Builds the request body for creating a medium from a queued upload's info. The size, name and
 * MIME type come from a local file through FileService, or else from querying the persisted
 * content URI through the ContentResolver. Missing values fall back to size 0,
 * "application/octet-stream" and a random UUID name. Gson sends the fields nested under "medium",
 * using the snake_case names.
 */
package com.renlabex.common.android.data.api.entity

import android.content.Context
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.data.service.file.FileService
import com.renlabex.common.android.data.service.media.MediumType

import java.io.File
import java.util.UUID

import mediaUpload.data.MediaCreateRequestInfo

import timber.log.Timber

data class MediumCreateBody(val medium: Inner) {

    data class Inner(
        @SerializedName("file_name") val fileName: String,
        @SerializedName("create_type") val createType: MediumType,
        @SerializedName("content_type") val contentType: String,
        @SerializedName("file_size") val fileSize: Long,
        @SerializedName("original_width") val originalWidth: Int,
        @SerializedName("original_height") val originalHeight: Int,
        @SerializedName("simple_story_transform") val simpleStoryTransform: Boolean
    )

    companion object {
        fun from(
            mediaUploadInfo: MediaCreateRequestInfo,
            fileService: FileService,
            context: Context
        ): MediumCreateBody {
            // A missing size gives 0 for both width and height.
            val width = mediaUploadInfo.size?.width ?: 0
            val height = mediaUploadInfo.size?.height ?: 0

            var fileSize = 0L
            var fileName: String?
            var contentType = "application/octet-stream"

            // A file path wins over a content URI, and the URI is only queried when there is no
            // path.
            if (mediaUploadInfo.file_path_component != null) {
                val filePathComponent = mediaUploadInfo.file_path_component
                val fileScope = mediaUploadInfo.file_scope
                // When a path is present, file_scope must also be set, or the !! throws.
                fileSize = fileService.fileSize(filePathComponent, fileScope!!)
                // Only the last path segment is kept, so "dir/sub/photo.jpg" becomes "photo.jpg".
                fileName = File(filePathComponent).name
                contentType = mediaUploadInfo.file_mime_type ?: contentType
            } else {
                // media uploaded from uri (e.g. media picker)
                val uri = mediaUploadInfo.persisted_content_uri ?: error("Media upload has no files")
                val projection = arrayOf(
                    OpenableColumns.SIZE,
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE
                )

                // These start as null so that a null cursor, an empty cursor or a failed query
                // leaves the fallbacks in place.
                var queryInfoMimeType: String? = null
                var queryInfoName: String? = null
                try {
                    // use closes the cursor even on error, and only the first row is read.
                    context.contentResolver.query(uri, projection, null, null, null).use { cursor ->
                        if (cursor != null && cursor.moveToFirst()) {
                            // getColumnIndexOrThrow throws if the provider lacks a column, so a
                            // size read before that failure is kept while later values stay null.
                            fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
                            queryInfoName =
                                cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                            queryInfoMimeType =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                        }
                    }
                } catch (t: Throwable) {
                    // The failure is logged and swallowed, and the body is still built from
                    // whatever values were set.
                    Timber.w(t, "Failed to extract info from persisted uri")
                }

                contentType = queryInfoMimeType ?: contentType

                // if media picker didn't return a name for us
                // we append a unique id with the correct extension
                // to act as our file name
                if (queryInfoName == null) {
                    // For example, "image/png" maps to the extension "png", giving "<uuid>.png".
                    // With no known extension, the bare UUID is used.
                    val uniqueId = UUID.randomUUID().toString()
                    val extension =
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)

                    fileName = extension?.let { "$uniqueId.$extension" } ?: uniqueId
                } else {
                    fileName = queryInfoName
                }
            }

            // The create type comes from the request type's mediumType, and is_story_media sets
            // simpleStoryTransform.
            val inner = Inner(
                fileName = fileName,
                createType = mediaUploadInfo.type.mediumType,
                contentType = contentType,
                fileSize = fileSize,
                originalWidth = width,
                originalHeight = height,
                simpleStoryTransform = mediaUploadInfo.is_story_media
            )

            return MediumCreateBody(inner)
        }
    }
}
