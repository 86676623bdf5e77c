/*
 * Lets a child view stop the parent from intercepting touches. A child's disallow request is
 * remembered and passed up, a multi-pointer gesture also blocks the parent, and this view itself
 * never intercepts.
 */
package renlabex.ui.media.show

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PhotoViewWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var isParentInterceptionDisallowed: Boolean = false

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        isParentInterceptionDisallowed = disallowIntercept
        // A false request is only stored; the parent receives it on the next intercepted event.
        if (isParentInterceptionDisallowed) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        val isZoomed = motionEvent.pointerCount > 1
        parent.requestDisallowInterceptTouchEvent(isParentInterceptionDisallowed || isZoomed)
        return false
    }
}
