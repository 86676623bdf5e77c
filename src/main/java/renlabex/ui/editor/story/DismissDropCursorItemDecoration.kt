package renlabex.ui.editor.story

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.core.graphics.withClip
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import renlabex.R

/**
 * A draw over item decorator used to give the effect of zooming into the content of a cell when it
 * is accepted or zooming out of the content when it is dropped. Draws a shadow and bitmap of the
 * dragging cell's content.
 *
 * Draws a bitmap clipped to a rounded rect with a drop shadow.
 *
 * @param context                A context used to access to resources.
 * @param recyclerView           The non null recycler view.
 * @param bitmap                 A bitmap of the dragging cell's content, sized to the item decorator's size.
 * @param rect                   A rect set to the size of the dragging cell's content, relative to the item
 *                               decorator's bounds.
 * @param extensionBeyondBounds  A padding to extend the item decorator beyond rect.
 * @param startingBitmapAlpha    The starting alpha of the bitmap.
 * @param isCancel               Whether the drag was a cancellation/rejection.
 */
class DismissDropCursorItemDecoration(
    context: Context,
    recyclerView: RecyclerView,
    private val bitmap: Bitmap,
    private val rect: RectF,
    private val extensionBeyondBounds: Float,
    private val startingBitmapAlpha: Float,
    private val isCancel: Boolean
) : RecyclerView.ItemDecoration() {

    private val radius = context.resources.getDimension(R.dimen.editor_drag_corner_radius)
    private val shadowRadius = context.resources.getDimension(R.dimen.editor_drop_shadow_radius)
    private val shadowPaint = Paint()
    private val bitmapPaint = Paint()
    private val path = Path()
    private val exitAnimator: ValueAnimator

    init {
        // Built once from the rect, so later changes to rect do not reshape the clip.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)

        // Runs from 1 to 0 over 200 ms; onDrawOver reads the current value for scale.
        exitAnimator = ValueAnimator
            .ofFloat(1f, 0f)
            .setDuration(200)

        exitAnimator.interpolator = FastOutSlowInInterpolator()
        exitAnimator.addUpdateListener {
            val animatedValue = it.animatedValue as Float

            // Shadow alpha runs from 68 down to 0 in the top byte, and masking leaves the colour
            // bits zero, so the shadow is black.
            val color = ((68 * animatedValue).toInt() shl 24) and 0xffffff.inv()
            shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, color)
            shadowPaint.alpha = (255 * animatedValue).toInt()
            // startingBitmapAlpha is expected on the 0 to 255 paint scale, not 0 to 1.
            bitmapPaint.alpha = (startingBitmapAlpha * animatedValue).toInt()

            // At the final frame the decoration removes itself and recycles the bitmap, so nothing
            // may draw it afterwards.
            if (animatedValue == 0f) {
                recyclerView.removeItemDecoration(this)
                bitmap.recycle()
            }

            recyclerView.invalidate()
        }

        exitAnimator.start()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val animatedValue = exitAnimator.animatedValue as Float

        // Cancel grows from 1.05 to 1.575; a drop shrinks from 1.05 to 0.525.
        val scale = if (isCancel) {
            1.05f + .525f * (1f - animatedValue)
        } else {
            .525f + .525f * animatedValue
        }

        // Shifts back by the padding so rect coordinates line up with the extended bounds.
        canvas.withTranslation(x = -extensionBeyondBounds, y = -extensionBeyondBounds) {
            canvas.withScale(x = scale, y = scale, pivotX = rect.centerX(), pivotY = rect.centerY()) {
                // Shadow is drawn only outside the rounded rect so it doesn't show through the bitmap
                val checkpoint = canvas.save()
                canvas.clipOutPath(path)
                canvas.drawRoundRect(rect, radius, radius, shadowPaint)
                canvas.restoreToCount(checkpoint)
                canvas.withClip(path) {
                    canvas.drawBitmap(bitmap, rect.left, rect.top, bitmapPaint)
                }
            }
        }
    }
}
