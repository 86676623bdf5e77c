/*
 * Turns taps on the scroll view's empty area into events: touches reach onTouchEvent, the gesture
 * detector recognizes a single tap, and its listener pushes Unit into a relay that callers
 * observe.
 */
package com.renlabex.education.android.ui.dashboard.create

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView
import com.jakewharton.rxrelay3.PublishRelay

// Emits when a single tap lands on the scroll view itself rather than on one of its children.
class CreateDialogScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * A PublishRelay replays nothing, so subscribers only receive taps made after they subscribe.
     */
    private val tappedOutsideChildRelay = PublishRelay.create<Unit>()
    val tappedOutsideChildrenObservable = tappedOutsideChildRelay

    /**
     * Returning true marks the tap-up as consumed, so onTouchEvent skips the default scroll
     * handling for it.
     */
    private val tapOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tappedOutsideChildRelay.accept(Unit)
            return true
        }
    }
    private val gestureDetector: GestureDetectorCompat =
        GestureDetectorCompat(context, tapOnGestureListener)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(ev)) return true
        return super.onTouchEvent(ev)
    }
}
