/*
 * Turns a Uri into a UriPreparation. It takes a persistable read grant for schemes other than
 * file, then gets a mime type from the content resolver or, failing that, from the file extension.
 * The mime prefix picks the MediaUploadType. When lookup fails, the result uses the hint (or
 * Image) and that type's default mime type.
 */
@file:JvmName("UriPreparationKt")

package renlabex.data.service.media

import android.content.Context
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.net.Uri
import android.webkit.MimeTypeMap
import timber.log.Timber

/**
 * Prepare a [Uri] by determining its [MediaUploadType] and mime type, falling back to [hintMediaUploadType]
 * (or an image) when the mime type gives no answer.
 */
fun Uri.prepare(context: Context, hintMediaUploadType: MediaUploadType? = null): UriPreparation {
    val resolver = context.contentResolver

    // A failed grant is only logged, so preparation goes on without it.
    if (scheme != "file") {
        try {
            resolver.takePersistableUriPermission(this, FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            Timber.e(e, "Failed to take persistable read permission")
        }
    }

    // This is set before the lookup so that any exception below leaves it as the result; for
    // example, a null hint and an unknown extension give Image and "image/jpeg".
    var type = hintMediaUploadType ?: MediaUploadType.Image
    val fallbackMimeType = type.getDefaultMimeType()
    var mimeType: String? = null
    try {
        // When the resolver returns null, the text after the last dot is used as the extension:
        // "clip.MP4" gives "mp4", then "video/mp4". A uri with no dot gives a blank string and
        // throws.
        mimeType = resolver.getType(this)
            ?: this.toString()
                .substringAfterLast('.', "")
                .ifBlank { throw IllegalArgumentException("Invalid file uri $this") }
                .let {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase())
                        ?: throw IllegalArgumentException("Invalid file ext $it")
                }
        when {
            // Only the prefix decides the type. Both application and text map to Document, and any
            // other prefix keeps the earlier type.
            mimeType.startsWith("image") -> type = MediaUploadType.Image
            mimeType.startsWith("video") -> type = MediaUploadType.Video
            mimeType.startsWith("audio") -> type = MediaUploadType.Audio
            mimeType.startsWith("application") -> type = MediaUploadType.Document
            mimeType.startsWith("text") -> type = MediaUploadType.Document
            else -> Timber.w("Unable to work out upload type from $mimeType. Defaulting to image.")
        }
    } catch (e: Exception) {
        Timber.e(e, "Failed to extract upload type from uri $this")
    }
    // fallbackMimeType comes from the starting type, not the final one, and is used only when no
    // mime type was found.
    return UriPreparation(uri = this, typeHint = type, mimeType = mimeType ?: fallbackMimeType)
}

fun MediaUploadType.getDefaultMimeType(): String {
    return when (this) {
        MediaUploadType.Image -> "image/jpeg"
        MediaUploadType.Video -> "video/mp4"
        MediaUploadType.Document -> "application/octet-stream"
        MediaUploadType.Audio -> "audio/aac"
    }
}
