/*
 * Adapts a Media entity to MediumPreview. Most members are getters that re-read the entity on each
 * access. Type and size are computed once at construction, while the color and GIF are computed on
 * first read and then cached.
 */
package com.renlabex.common.android.data.service.media

import android.graphics.Bitmap
import android.util.Size

import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.utility.MediaUtils
import com.renlabex.common.android.utility.extension.getIntColorFromHex

class ConcreteMediumPreview(private val media: Media) : MediumPreview {
    override val mediumDescriptor: MediumDescriptor
        get() = MediumDescriptor(media.id())

    /**
     * A null media type is passed to fromMediaType as an empty string.
     */
    override val type: MediumType = MediumType.fromMediaType(media.type() ?: "")

    override val imageUrl: String?
        get() = media.featureUrl()

    override val previewColor: Int? by lazy {
        media.featureColor()?.getIntColorFromHex()
    }

    override val previewGif: Bitmap? by lazy {
        MediaUtils.createFeatureGif(media)
    }

    override val fileName: String?
        get() = media.fileName()

    override val contentType: String?
        get() = media.contentType()

    override val fileSize: Long?
        get() = media.fileSize()?.toLong()

    override val size: Size = run {
        val width: Int? = media.originalWidth()
        val height: Int? = media.originalHeight()
        // A missing dimension gives 1x1 rather than a partial size: width 640 with a null height
        // yields Size(1, 1).
        if (width != null && height != null) Size(width, height) else Size(1, 1)
    }

    /**
     * Builds a descriptor-based show item that carries the media token rather than the Media
     * itself.
     */
    override val mediaShowItem: MediaShowItem
        get() = MediaShowItem.Descriptor(mediumDescriptor, media.token())
}
