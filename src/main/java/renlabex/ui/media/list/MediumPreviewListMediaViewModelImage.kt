/*
 * Adapts one medium preview into a list image, copying its fields once at construction.
 */
package renlabex.ui.media.list

import android.graphics.Bitmap
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.aspectRatio

class MediumPreviewListMediaViewModelImage(
    mediumPreview: MediumPreview,
    private val _tapped: (() -> Unit)? = null
) : ListMediaViewModel.Image {
    override val featureGif: Bitmap? = mediumPreview.previewGif
    /**
     * A missing URL becomes an empty string.
     */
    override val featureUrl = mediumPreview.imageUrl.orEmpty()
    override val ratio = mediumPreview.size.aspectRatio
    override val isVideo = mediumPreview.type == MediumType.Video

    /**
     * Does nothing when no tap callback was given.
     */
    override fun tapped() = _tapped?.invoke() ?: Unit
}
