package renlabex.data.service.media

import android.net.Uri

/**
 * Represents a [uri] which could resolve to anything but the [typeHint] and [mimeType] are the best guesses.
 */
data class UriPreparation(val uri: Uri, val typeHint: MediaUploadType, val mimeType: String)
