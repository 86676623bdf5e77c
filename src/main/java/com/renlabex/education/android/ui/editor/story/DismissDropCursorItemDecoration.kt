/*
 * Draws a snapshot of a dragged item over the list and animates it away once it is dropped or
 * cancelled. The animator starts in init, and each frame fades both paints and invalidates the
 * list. onDrawOver reads the same animated value to pick a scale. At zero the decoration removes
 * itself and recycles the bitmap, so the bitmap must not be used afterwards.
 */
package com.renlabex.education.android.ui.editor.story

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.core.graphics.withClip
import androidx.core.graphics.withSave
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.education.android.R

internal class DismissDropCursorItemDecoration(
    context: Context,
    recyclerView: RecyclerView,
    private val bitmap: Bitmap,
    private val rect: RectF,
    private val extensionBeyondBounds: Float,
    private val startingBitmapAlpha: Float,
    private val isCancel: Boolean,
) : RecyclerView.ItemDecoration() {

    private val radius = context.resources.getDimension(R.dimen.editor_drag_corner_radius)
    private val shadowRadius = context.resources.getDimension(R.dimen.editor_drop_shadow_radius)
    private val shadowPaint = Paint()
    private val bitmapPaint = Paint()
    private val path = Path()

    private val exitAnimator = ValueAnimator.ofFloat(1f, 0f)
        .setDuration(200)
        .apply {
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                val alpha = it.animatedValue as Float
                // The shadow colour is black with alpha*0x44 in the top byte, giving 0x44000000 at
                // the start and 0x22000000 halfway.
                shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, (alpha * 0x44).toInt() shl 24 and 0xFF000000.toInt())
                shadowPaint.alpha = (alpha * 255f).toInt()

                // startingBitmapAlpha is on the 0 to 255 paint scale, so a start of 200 gives 100
                // at the midpoint.
                bitmapPaint.alpha = (alpha * startingBitmapAlpha).toInt()

                if (alpha == 0f) {
                    recyclerView.removeItemDecoration(this@DismissDropCursorItemDecoration)
                    bitmap.recycle()
                }

                recyclerView.invalidate()
            }
        }

    init {
        // The rounded path is built once because rect never changes. It clips the shadow out and
        // the bitmap in.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        exitAnimator.start()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val alpha = exitAnimator.animatedValue as Float

        // Scale starts at 1.05 and shrinks to .525, or grows to 1.575 when cancelling
        val offset = if (isCancel) {
            // At alpha 0.5 a cancel draws at scale 1.3125, while a drop draws at 0.7875.
            1.05f + (1 - alpha) * .525f
        } else {
            alpha * .525f + .525f
        }

        val adjustedBounds = extensionBeyondBounds
        c.withTranslation(-adjustedBounds, -adjustedBounds) {
            withScale(offset, offset, rect.centerX(), rect.centerY()) {
                withSave {
                    // Clipping out the card keeps the shadow fill from showing through a
                    // translucent bitmap.
                    clipOutPath(path)
                    drawRoundRect(rect, radius, radius, shadowPaint)
                }

                withClip(path) {
                    drawBitmap(bitmap, rect.left, rect.top, bitmapPaint)
                }
            }
        }
    }
}
