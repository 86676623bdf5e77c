/*
 * Singleton placeholder preview with the fixed id "empty", no image, zero size and file size 0.
 * Reading mediaShowItem throws, and isEmptyMedium recognises this placeholder by its id.
 */
package com.renlabex.common.android.data.service.media

import android.graphics.Bitmap
import android.util.Size

object EmptyMediumPreview : MediumPreview {
    override val mediumDescriptor: MediumDescriptor = MediumDescriptor(id = "empty")

    override val type: MediumType = MediumType.Image

    override val imageUrl: String? = null

    override val previewColor: Int? = null

    override val previewGif: Bitmap? = null

    override val fileName: String? = null

    override val contentType: String? = null

    override val fileSize: Long? = 0

    override val size: Size = Size(0, 0)

    override val mediaShowItem: MediaShowItem
        get() = throw UnsupportedOperationException("Unable to use empty medium")
}
