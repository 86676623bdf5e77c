/*
 * Describes an image request by tag and type, with callbacks for a Uri on success, on error and on
 * cancel.
 */
package renlabex.ui.cell

import android.net.Uri

data class ImageRequest(val tag: String, val type: ImageType, val onSuccess: (uri: Uri) -> (Unit),
                        val onError: () -> (Unit), val onCancel: () -> (Unit)) {
    enum class ImageType {
        Profile,
    }
}
