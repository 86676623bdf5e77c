/*
 * Lets a zoomable child inside a scrolling parent keep its touches. It remembers the child's
 * disallow request and, on each intercept check, tells the parent again whether to intercept. It
 * never intercepts the events itself.
 */
package com.renlabex.education.android.ui.media.show

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PhotoViewWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var isParentInterceptionDisallowed = false

    /**
     * Records the child's request and forwards it to the parent only when interception is being disallowed.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        isParentInterceptionDisallowed = disallowIntercept

        if (disallowIntercept) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // Two or more pointers, as in a pinch, stop the parent from intercepting even when the
        // child has made no request.
        val pointerIsInvolved = motionEvent.pointerCount > 1
        val disallowIntercept = isParentInterceptionDisallowed || pointerIsInvolved
        parent.requestDisallowInterceptTouchEvent(disallowIntercept)

        return false
    }
}
