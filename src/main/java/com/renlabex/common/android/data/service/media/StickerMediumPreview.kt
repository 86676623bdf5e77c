/*
 * Presents a MomentSticker as a fixed 256x256 PNG preview. Its image is the sticker's icon, and
 * its descriptor id is the sticker id prefixed with "sticker_".
 */
package com.renlabex.common.android.data.service.media

import android.graphics.Bitmap
import android.util.Size

import com.renlabex.common.android.data.api.entity.MomentSticker

/** A simple wrapping of MomentSticker as a MediumPreview */
class StickerMediumPreview(private val sticker: MomentSticker) : MediumPreview {

    override val type: MediumType get() = MediumType.Sticker

    override val size: Size get() = Size(256, 256)

    override val previewColor: Int? get() = null

    override val previewGif: Bitmap? get() = null

    override val imageUrl: String get() = sticker.iconUrl

    override val contentType: String get() = "image/png"

    override val fileName: String? get() = null // N/A

    /**
     * Reports 0 rather than null, unlike fileName.
     */
    override val fileSize: Long? get() = 0L // N/A

    /**
     * Any read throws, so callers must not pass stickers to a media show.
     */
    override val mediaShowItem: MediaShowItem
        get() = throw UnsupportedOperationException("Unable to use sticker medium in media show")

    /** Describes this sticker through a MediumDescriptor */
    override val mediumDescriptor: MediumDescriptor
        get() = MediumDescriptor("sticker_${sticker.id}")
}
