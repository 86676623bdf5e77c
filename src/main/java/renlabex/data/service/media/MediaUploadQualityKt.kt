/*
 * Maps a quality level to a pixel budget for images or videos, and to a compression factor.
 */
@file:JvmName("MediaUploadQualityKt")

package renlabex.data.service.media

import android.util.Size
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.sqrt

fun Size.resize(quality: MediaUploadQuality) = when (quality) {
    MediaUploadQuality.Source -> this
    MediaUploadQuality.High -> resize(10f)
    MediaUploadQuality.Medium -> resize(6f)
    MediaUploadQuality.Low -> resize(3f)
}

/**
 * Shrinks to at most the given megapixels while keeping the aspect ratio, and returns sizes
 * already within budget unchanged. Example: 4000x4000 at 3 has ratio 1, so each side is
 * floor(sqrt(3,000,000)) = 1732.
 */
fun Size.resize(megaPixels: Float): Size {
    val sourceMegaPixels = megaPixels * 1000_000

    return if (sourceMegaPixels < width * height) {
        val widthHeightSourceRatio = width.toFloat() / height.toFloat()

        // max(..., 1) keeps each side at least one pixel for extreme aspect ratios.
        Size(
            max(floor(sqrt(sourceMegaPixels * widthHeightSourceRatio)).toInt(), 1),
            max(floor(sqrt(sourceMegaPixels / widthHeightSourceRatio)).toInt(), 1)
        )
    } else {
        this
    }
}

val MediaUploadQuality.compressionFactor: Int
    get() = when (this) {
        MediaUploadQuality.Source -> 100
        MediaUploadQuality.High -> 80
        MediaUploadQuality.Medium -> 70
        MediaUploadQuality.Low -> 40
    }

/**
 * Videos use their own budgets: 2.1 megapixels for Source and 1 megapixel for every other level.
 */
fun Size.resizeVideo(quality: MediaUploadQuality) = when (quality) {
    MediaUploadQuality.Source -> resize(2.1f)
    else -> resize(1f)
}
