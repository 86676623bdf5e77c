/*
 * Streams the content behind a content-resolver Uri as an OkHttp request body, with the given
 * media type and a length taken from the caller's size estimate.
 */
package renlabex.data.util

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly
import okio.BufferedSink
import okio.Source
import okio.source

/**
 * Request body that streams the content behind [uri] from the content resolver.
 */
internal class InputStreamRequestBody(
    context: Context,
    private val mediaType: MediaType,
    private val uri: Uri,
    private val estimatedFileSize: Long
) : RequestBody() {
    /**
     * Holds the application context rather than the one passed in, so the body keeps no
     * shorter-lived context.
     */
    private val context: Context = context.applicationContext

    override fun contentType(): MediaType = mediaType

    /**
     * A positive estimate is reported as it is, so 4096 gives 4096, while zero or a negative value
     * falls back to RequestBody's default of -1, meaning unknown length.
     */
    override fun contentLength(): Long {
        return if (estimatedFileSize > 0) {
            estimatedFileSize
        } else {
            super.contentLength()
        }
    }

    override fun writeTo(sink: BufferedSink) {
        val stream = context.contentResolver.openInputStream(uri)
        var source: Source? = null
        try {
            source = stream!!.source()
            sink.writeAll(source)
        } finally {
            // make sure the source is closed.
            source!!.closeQuietly()
        }
    }
}
