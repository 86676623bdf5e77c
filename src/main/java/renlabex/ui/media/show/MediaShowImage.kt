/*
 * Holds an image's size, an optional resized URL and the original URL.
 */
package renlabex.ui.media.show

import android.util.Size
import renlabex.ui.cell.ImageUrl

data class MediaShowImage(
    val size: Size,
    val resizedUrl: ImageUrl?,
    val originalUrl: ImageUrl
)
