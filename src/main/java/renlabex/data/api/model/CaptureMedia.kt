package renlabex.data.api.model

import android.net.Uri
import java.io.File
import java.util.Date

data class CaptureMedia(
    val captureMediaDescriptor: CaptureMediaDescriptor?,
    val uri: String?,
    val type: String?,
    val mimeType: String?,
    val date: Date?,
    val width: Int,
    val height: Int
) : Model() {
    // Absolute paths become file URIs; anything else is parsed as a URI string
    fun uri(): Uri {
        // Throws a NullPointerException when uri is null, so callers must only use this on media
        // that has a uri. A leading slash marks a local file path, turned into a file URI.
        if (uri!!.startsWith("/")) return Uri.fromFile(File(uri))
        return Uri.parse(uri)
    }
}
