/*
 * Inspects a Uri before upload: it tries to keep read access, finds the MIME type from the content
 * resolver or else from the file extension, and picks the upload kind from that type's prefix,
 * keeping the hint when no prefix matches. Any failure during detection is logged, leaving the
 * hint (or Image) as the kind and, if no type was found, that kind's default MIME type.
 */
package com.renlabex.common.android.data.service.media

import android.net.Uri
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import kotlin.text.startsWith
import kotlin.text.substringAfterLast
import timber.log.Timber

data class UriPreparation(val uri: Uri, val typeHint: MediaUploadType, val mimeType: String)

fun Uri.prepare(context: Context, hintMediaUploadType: MediaUploadType? = null): UriPreparation {
    val contentResolver = context.contentResolver
    /**
     * Only non-file uris get a persistable read grant; a failure is logged and preparation goes
     * on.
     */
    if (scheme != "file") {
        try {
            contentResolver.takePersistableUriPermission(this, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (t: Exception) {
            Timber.e(t, "Failed to take persistable read permission")
        }
    }
    var mediaUploadType = hintMediaUploadType ?: MediaUploadType.Image
    /**
     * Taken from the hint before detection, so a fallback MIME type follows the hint, not the
     * detected kind.
     */
    val defaultMimeType = mediaUploadType.defaultMimeType
    var mimeType: String? = null
    try {
        mimeType = contentResolver.getType(this)
        if (mimeType == null) {
            // The extension is the text after the last '.' in the whole uri string; for example,
            // one ending "clip.MP4" gives "video/mp4" and Video.
            val ext = toString().substringAfterLast('.', missingDelimiterValue = "")
            require(ext.isNotBlank()) { "Invalid file uri $this" }
            mimeType = MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension(ext.lowercase())
                ?: throw IllegalArgumentException("Invalid file ext $ext")
        }

        mediaUploadType = when {
            mimeType.startsWith("image") -> MediaUploadType.Image
            mimeType.startsWith("video") -> MediaUploadType.Video
            mimeType.startsWith("audio") -> MediaUploadType.Audio
            mimeType.startsWith("application") -> MediaUploadType.Document
            mimeType.startsWith("text") -> MediaUploadType.Document
            else -> {
                Timber.w("Unable to work out upload type from $mimeType. Defaulting to image.")
                mediaUploadType
            }
        }
    } catch (t: Exception) {
        Timber.e(t, "Failed to extract upload type from uri $this")
    }

    return UriPreparation(
        uri = this,
        mediaUploadType = mediaUploadType,
        mimeType = mimeType ?: defaultMimeType,
    )
}

val MediaUploadType.defaultMimeType: String
    get() = when (this) {
        MediaUploadType.Image -> "image/jpeg"
        MediaUploadType.Video -> "video/mp4"
        MediaUploadType.Document -> "application/octet-stream"
        MediaUploadType.Audio -> "audio/aac"
    }
