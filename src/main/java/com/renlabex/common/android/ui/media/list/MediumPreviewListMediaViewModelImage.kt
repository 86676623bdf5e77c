/*
 * Adapts one MediumPreview to a list image by copying its fields once at construction, and
 * forwards taps to an optional callback.
 */
package com.renlabex.common.android.ui.media.list

import android.graphics.Bitmap

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.data.service.media.aspectRatio

class MediumPreviewListMediaViewModelImage(
    mediumPreview: MediumPreview,
    private val _tapped: (() -> Unit)? = null
) : ListMediaViewModel.Image {
    override val featureGif: Bitmap? = mediumPreview.previewGif
    /**
     * A null imageUrl is replaced because the interface requires a non-null URL.
     */
    override val featureUrl: String = mediumPreview.imageUrl ?: ""
    override val ratio: Float = mediumPreview.size.aspectRatio
    override val isVideo: Boolean = mediumPreview.type == MediumType.Video
    override fun tapped() {
        // With no callback given, a tap does nothing.
        _tapped?.invoke()
    }
}
