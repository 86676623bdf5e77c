/*
 * Adapts a moment sticker to MediumPreview with fixed values: a 256x256 PNG of type Sticker with
 * no file name and a size of 0, using the sticker's icon as the image URL.
 */
package renlabex.data.service.media

import android.graphics.Bitmap
import android.util.Size

import renlabex.data.api.entity.MomentSticker

class StickerMediumPreview constructor(private val sticker: MomentSticker) :
    MediumPreview {

    override val type: MediumType
        get() = MediumType.Sticker

    override val size: Size
        get() = Size(256, 256)

    override val fileName: String?
        get() = null

    override val fileSize: Long?
        get() = 0L

    override val previewColor: Int?
        get() = null

    override val previewGif: Bitmap?
        get() = null

    override val imageUrl: String?
        get() = sticker.iconUrl

    override val contentType: String
        get() = "image/png"

    /**
     * The sticker_ prefix makes the descriptor id differ from the raw sticker id.
     */
    override val mediumDescriptor: MediumDescriptor
        get() = MediumDescriptor("sticker_${sticker.id}")

    /**
     * Stickers cannot open in the media show, so reading this property always throws.
     */
    override val mediaShowItem: MediaShowItem get() {
        throw UnsupportedOperationException("Unable to use sticker medium in media show")
    }
}
