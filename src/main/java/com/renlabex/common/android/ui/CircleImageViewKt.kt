@file:JvmName("CircleImageViewKt")

package com.renlabex.common.android.ui

import android.graphics.Canvas
import android.graphics.Path

// Runs block with the area inside clipPath excluded from drawing
inline fun Canvas.withInverseClip(
    clipPath: Path,
    block: Canvas.() -> Unit,
) {
    // Restoring to the saved count undoes the clip even if block throws.
    val count = save()
    clipOutPath(clipPath)
    try {
        block()
    } finally {
        restoreToCount(count)
    }
}
