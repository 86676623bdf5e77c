package com.renlabex.common.android.data.service.media

import android.graphics.Bitmap
import android.util.Size

/**
 * Also convertible to a media show item, which not every implementation supports.
 */
interface MediumPreview : MediumDescriptorConvertible, MediaShowItemConvertible {

    /** The type of this medium */
    val type: MediumType

    /** The size of this medium preview */
    val size: Size

    /** The content type of this medium */
    val contentType: String

    /** The file name of this medium, if known */
    val fileName: String?

    /** The file size of this medium, if known */
    val fileSize: Long?

    /** A previewGif (or other similar preview image) associated with the Media, if it has one */
    val previewGif: Bitmap?

    /** A preview colour for this medium, if it has one */
    val previewColor: Int?

    /** Url to the image to show */
    val imageUrl: String
}
