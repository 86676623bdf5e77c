/*
 * Null-object MediumPreview. It is an image type with a 0×0 size, a zero file size, null optional
 * fields and a fixed "empty" descriptor id. mediaShowItem throws instead of returning a value.
 */
package renlabex.data.service.media

import android.graphics.Bitmap
import android.util.Size

object EmptyMediumPreview : MediumPreview {

    override val previewGif: Bitmap? = null

    override val previewColor: Int? = null

    override val contentType: String? = null

    override val imageUrl: String? = null

    override val fileName: String? = null

    /**
     * Check mediumDescriptor.isEmptyMedium before asking for this, because accessing it always
     * throws UnsupportedOperationException.
     */
    override val mediaShowItem: MediaShowItem
        get() = throw UnsupportedOperationException("Unable to use empty medium")

    /**
     * isEmptyMedium compares ids against this exact string, so the two literals must stay equal.
     */
    override val mediumDescriptor = MediumDescriptor("empty")

    override val type = MediumType.Image

    override val size = Size(0, 0)

    override val fileSize: Long? = 0
}
