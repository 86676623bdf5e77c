/*
 * Fades a brand-colored paint for one drop cursor in and out over 200 ms, invalidating the view it
 * draws in on each frame. A fade-out that reaches zero calls onRemoved, and fading in again before
 * then cancels that.
 */
package renlabex.ui.editor.story

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View
import renlabex.R

class DropCursorPaint(context: Context, private val drawnIn: View, val dropCursor: DropCursor, val onRemoved: () -> Unit) {

    val paint: Paint = Paint()

    private var deleteOnFinish = false

    private val valueAnimator = ValueAnimator
        .ofFloat(0f, 1f)
        .setDuration(200)

    init {
        paint.color = context.getColor(R.color.brand)

        valueAnimator.addUpdateListener {
            paint.alpha = (255 * (it.animatedValue as Float)).toInt()
            drawnIn.invalidate()

            // Fires only when fully faded out after reverseIfNeeded, not at the zero that begins a
            // fade-in.
            if (it.animatedValue as Float == 0f && deleteOnFinish) {
                onRemoved()
            }
        }
    }

    fun startIfNeeded() {
        // Starts when idle below full alpha, or restarts if a removal fade is pending.
        if (!valueAnimator.isStarted && valueAnimator.animatedValue as Float != 1f) {
            deleteOnFinish = false
            valueAnimator.start()
        } else if (deleteOnFinish) {
            deleteOnFinish = false
            valueAnimator.start()
        }
    }

    fun reverseIfNeeded() {
        if (!valueAnimator.isStarted && valueAnimator.animatedValue as Float != 0f) {
            deleteOnFinish = true
            valueAnimator.reverse()
        } else if (!deleteOnFinish) {
            deleteOnFinish = true
            valueAnimator.reverse()
        }
    }
}
