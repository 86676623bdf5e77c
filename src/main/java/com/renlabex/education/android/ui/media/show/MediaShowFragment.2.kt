package com.renlabex.education.android.ui.media.show

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Sends the event either to the pager itself or only to the first-child image views, and returns
 * whether it was consumed.
 */
internal fun ViewPager2.manualDispatchTouchEvent(motionEvent: MotionEvent, includeSelf: Boolean): Boolean {
    return if (includeSelf) {
        dispatchTouchEvent(motionEvent)
    } else {
        val consumedByPhotoView = dispatchPhotoViewTouchEvents(motionEvent)
        if (includeSelf) dispatchTouchEvent(motionEvent) || consumedByPhotoView
        else consumedByPhotoView
    }
}

// Only the first child is inspected; nested groups are followed down their first child.
private fun ViewGroup.dispatchPhotoViewTouchEvents(event: MotionEvent): Boolean {
    (0 until childCount)
        .map { getChildAt(it) }
        .forEach {
            // Returns on the first child, so later children never receive the event; an empty
            // group yields false.
            return when (it) {
                is ViewGroup -> it.dispatchPhotoViewTouchEvents(event)
                is SubsamplingScaleImageView -> it.dispatchTouchEvent(event)
                else -> false
            }
        }
    return false
}
