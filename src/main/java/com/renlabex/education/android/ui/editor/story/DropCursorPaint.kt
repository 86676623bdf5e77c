/*
 * Fades a blue drop cursor in and out over 200 ms by animating the paint's alpha and redrawing the
 * host view on each frame. startIfNeeded runs the animator forward, and reverseIfNeeded runs it
 * backward. The deleteOnFinish flag records which direction was last requested, and onRemoved
 * fires only when a requested fade-out reaches zero.
 */
package com.renlabex.education.android.ui.editor.story

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View
import com.renlabex.education.android.R

class DropCursorPaint(context: Context, private val drawnIn: View, val dropCursor: DropCursor, val onRemoved: () -> Unit) {
    val paint = Paint().apply {
        color = context.getColor(R.color.education_blue)
    }

    private val valueAnimator = ValueAnimator
            .ofFloat(0F, 1F)
            .setDuration(200L)
            .apply {
                addUpdateListener {
                    // Maps the animated fraction from 0..1 onto a paint alpha of 0..255, so 0.5
                    // gives 127.
                    paint.alpha = ((it.animatedValue as Float) * 255).toInt()

                    drawnIn.invalidate()

                    // The flag check keeps a fade-in that passes through zero from triggering
                    // removal.
                    if ((it.animatedValue as Float) == 0f && deleteOnFinish) {
                        onRemoved()
                    }
                }
            }

    private var deleteOnFinish = false

    // Fades the cursor in, cancelling a pending removal if it was fading out
    fun startIfNeeded() {
        if (!valueAnimator.isStarted && valueAnimator.animatedValue as Float != 1F) {
            deleteOnFinish = false

            valueAnimator.start()
        } else if (deleteOnFinish) {
            deleteOnFinish = false

            valueAnimator.start()
        }
    }

    // Fades the cursor out and removes it once fully transparent
    fun reverseIfNeeded() {
        if (!valueAnimator.isStarted && valueAnimator.animatedValue as Float != 0F) {
            deleteOnFinish = true

            valueAnimator.reverse()
        } else if (!deleteOnFinish) {
            deleteOnFinish = true

            valueAnimator.reverse()
        }
    }
}
