/*
 * Wraps a drawable and clips its drawing to a rounded rectangle whose corner radii are half its
 * width and half its height. Square bounds therefore give a circle, and other bounds give an
 * ellipse. The clip path is rebuilt whenever the bounds change.
 */
package renlabex.ui.editor.channel.recipientSelect

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

class ClipChipIconDrawable(drawable: Drawable) : DrawableWrapperCompat(drawable) {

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

        val bounds = bounds
        val rectF = RectF(bounds)

        // For example, 48×48 bounds give radii of 24 and 24, which is a full circle.
        path.addRoundRect(rectF, rectF.width() / 2f, rectF.height() / 2f, Path.Direction.CW)

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Saving the canvas state lets the finally block undo the clip even if the wrapped
        // drawable throws while drawing.
        val count = canvas.save()
        canvas.clipPath(path)
        try {
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }

    }

}
