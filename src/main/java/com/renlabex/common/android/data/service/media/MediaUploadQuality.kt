/*
 * Defines the upload quality levels and what each one sets: a compression factor and a megapixel
 * budget, which is 10, 6 or 3 for images with none for Source, and 2.1 for Source video or 1.0
 * otherwise.
 */
package com.renlabex.common.android.data.service.media

import android.util.Size
import com.renlabex.common.android.data.service.media.MediaUploadQuality.High
import com.renlabex.common.android.data.service.media.MediaUploadQuality.Low
import com.renlabex.common.android.data.service.media.MediaUploadQuality.Medium
import com.renlabex.common.android.data.service.media.MediaUploadQuality.Source
import com.renlabex.common.android.utility.extension.camelToSnakeCase
import kotlin.math.floor
import kotlin.math.sqrt

enum class MediaUploadQuality {
    Source, High, Medium, Low;

    val toWorkerString = name.camelToSnakeCase()

    companion object {
        // Returns null when the string matches no level's toWorkerString.
        fun from(workerString: String): MediaUploadQuality? {
            return values().find { workerString == it.toWorkerString }
        }
    }
}

val MediaUploadQuality.compressionFactor: Int
    get() = when (this) {
        Source -> 100
        High -> 80
        Medium -> 70
        Low -> 40
    }

fun Size.resize(quality: MediaUploadQuality): Size = when(quality) {
    Source -> this
    High -> resize(10f)
    Medium -> resize(6f)
    Low -> resize(3f)
}

/**
 * A size within the budget comes back unchanged; a larger one keeps its aspect ratio, so 4000x3000
 * at 10 MP becomes 3651x2738. Flooring keeps the product under the budget, and each side is at
 * least 1.
 */
fun Size.resize(megaPixels: Float): Size {
    val maxPixels = megaPixels * 1_000_000

    return if (maxPixels < width * height) {
        val aspect = width / height.toFloat()

        val input = maxPixels
        val newWidth  = Math.max(floor(sqrt(input * aspect)).toInt(), 1)
        val newHeight = Math.max(floor(sqrt(input / aspect)).toInt(), 1)

        Size(newWidth, newHeight)
    } else {
        this
    }
}

fun Size.resizeVideo(quality: MediaUploadQuality) = when(quality) {
    Source -> resize(2.1f)
    else -> resize(1.0f)
}
