/*
 * Adds an aspect ratio to Size and wraps Media and stickers as previews.
 */
package com.renlabex.common.android.data.service.media

import android.util.Size

import com.renlabex.common.android.data.api.entity.MomentSticker
import com.renlabex.common.android.model.entity.Media

/**
 * 1920x1080 gives about 1.78; a zero or negative side gives 1.
 */
val Size.aspectRatio: Float
    get() = if (width > 0 && height > 0) width.toFloat() / height else 1f

val Media.concreteMediumPreview: ConcreteMediumPreview
    get() = ConcreteMediumPreview(this)

val MomentSticker.stickerMediumPreview: StickerMediumPreview
    get() = StickerMediumPreview(this)
