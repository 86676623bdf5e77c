/*
 * Describes a medium's preview data and adds helpers that compute an aspect ratio and wrap Media
 * and MomentSticker values as previews.
 */
package renlabex.data.service.media

import android.graphics.Bitmap
import android.util.Size

import renlabex.data.api.entity.MomentSticker
import renlabex.data.api.model.entity.Media

interface MediumPreview : MediumDescriptorConvertible, MediaShowItemConvertible {
    val type: MediumType
    val size: Size
    val fileName: String?
    val fileSize: Long?
    val previewColor: Int?
    val previewGif: Bitmap?
    val imageUrl: String?
    val contentType: String?
}

/**
 * Width over height, so 1920x1080 gives about 1.78. If either side is zero or negative the result
 * is 1f, so no division by zero happens.
 */
val Size.aspectRatio
    get() = if (width <= 0 || height <= 0) 1f else width.toFloat() / height.toFloat()

val Media.concreteMediumPreview
    get() = ConcreteMediumPreview(this)

val MomentSticker.stickerMediumPreview
    get() = StickerMediumPreview(this)
