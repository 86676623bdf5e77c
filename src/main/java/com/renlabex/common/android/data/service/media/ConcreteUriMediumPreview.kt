/*
 * Presents a Uri as an image MediumPreview. The id, image URL, file name and content type come
 * from the Uri, and the remaining members return fixed placeholder values.
 */
package com.renlabex.common.android.data.service.media

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import android.webkit.MimeTypeMap

class ConcreteUriMediumPreview(private val uri: Uri) : MediumPreview {
    override val mediumDescriptor: MediumDescriptor
        get() = MediumDescriptor(uri.toString())

    override val type: MediumType
        get() = MediumType.Image

    override val imageUrl: String?
        get() = uri.toString()

    override val previewColor: Int?
        get() = null

    override val previewGif: Bitmap?
        get() = null

    override val fileName: String?
        get() = uri.lastPathSegment

    /**
     * The extension is the text after the last dot of the whole Uri string: ".../photo.jpg" gives
     * "jpg" and then image/jpeg, while a string with no dot gives a blank extension and null.
     */
    override val contentType: String?
        get() = uri.toString().substringAfterLast('.', "").takeIf { it.isNotBlank() }
                ?.let { extension -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) }

    override val fileSize: Long
        get() = 0

    override val size: Size
        get() = Size(1, 1)

    override val mediaShowItem: MediaShowItem
        get() = throw UnsupportedOperationException("Unable to use uri medium in media show")
}
