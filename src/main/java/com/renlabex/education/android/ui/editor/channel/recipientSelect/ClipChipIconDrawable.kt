/*
 * Wraps a drawable and clips its drawing to the oval inscribed in its bounds; the chip uses it for
 * the avatar icon.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

internal class ClipChipIconDrawable(drawable: Drawable) : DrawableWrapperCompat(drawable) {

    private val path = Path()

    init {
        updatePath()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updatePath()
    }

    private fun updatePath() {
        path.reset()

        val rect = RectF(bounds)
        // Radii of half the width and height turn the rounded rect into an ellipse; 48×48 bounds
        // give radii of 24, which is a circle.
        path.addRoundRect(rect, rect.width() / 2F, rect.height() / 2F, Path.Direction.CW)

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Restoring to the saved count in finally removes the clip even if the wrapped draw
        // throws.
        val save = canvas.save()
        canvas.clipPath(path)
        try {
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }
}
