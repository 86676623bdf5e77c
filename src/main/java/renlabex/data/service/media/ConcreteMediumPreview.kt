/*
 * Adapts a Media entity to the MediumPreview interface. The GIF bitmap and colour are decoded
 * lazily on first access and cached after that. Size and type are computed once at construction.
 * The other members read through to the entity on each access.
 */
package renlabex.data.service.media

import android.graphics.Bitmap
import android.util.Size
import renlabex.data.api.model.entity.Media
import renlabex.utility.MediaUtils
import renlabex.utility.extension.getIntColorFromHex

class ConcreteMediumPreview(
    private val media: Media,
) : MediumPreview {

    /**
     * The decode runs only when previewGif is first read, and the result, including null, is
     * reused on later reads.
     */
    override val previewGif: Bitmap? by lazy {
        MediaUtils.createGifBase64(media.featureGif())
    }

    /**
     * A missing featureColor stays null. Otherwise the hex string is converted once and cached.
     */
    override val previewColor: Int? by lazy {
        media.featureColor?.getIntColorFromHex()
    }

    override val mediumDescriptor: MediumDescriptor
        get() = MediumDescriptor(media.id())

    /**
     * Both dimensions are needed. For example, width 640 with a null height gives Size(1, 1), a
     * non-zero fallback unlike the 0×0 of EmptyMediumPreview.
     */
    override val size: Size = run {
        val width = media.originalWidth
        val height = media.originalHeight

        if (width != null && height != null) {
            Size(width, height)
        } else {
            Size(1, 1)
        }
    }

    /**
     * A null media type is passed on as an empty string, so fromMediaType always gets a non-null
     * argument.
     */
    override val type: MediumType = MediumType.fromMediaType(media.type.orEmpty())

    override val imageUrl: String?
        get() = media.featureUrl

    override val fileName: String?
        get() = media.fileName

    override val contentType: String?
        get() = media.contentType

    /**
     * A null file size stays null; otherwise the number is widened to Long.
     */
    override val fileSize: Long?
        get() = media.fileSize?.toLong()

    /**
     * Builds a new Descriptor on each access from the media id and its token, which may be null.
     */
    override val mediaShowItem: MediaShowItem
        get() = MediaShowItem.Descriptor(mediumDescriptor, media.token)
}
