package renlabex.ui.media.show

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * When includeSelf is true the pager alone handles the event and the image view is not reached;
 * otherwise only the nested image view gets it.
 */
fun ViewPager2.manualDispatchTouchEvent(motionEvent: MotionEvent, includeSelf: Boolean): Boolean {
    if (includeSelf) return dispatchTouchEvent(motionEvent)

    // Only reached with includeSelf false, so the branch below always returns this result.
    val imageViewPagerEventsHandled = dispatchPhotoViewTouchEvents(this, motionEvent)
    return if (includeSelf) {
        dispatchTouchEvent(motionEvent) || imageViewPagerEventsHandled
    } else {
        imageViewPagerEventsHandled
    }
}

// Forwards the event down the first child chain until a SubsamplingScaleImageView is reached.
private fun dispatchPhotoViewTouchEvents(viewGroup: ViewGroup, motionEvent: MotionEvent): Boolean {
    viewGroup.let {
        val childrenCount = it.getChildCount()
        return (0 until childrenCount).map { childIndex -> it.getChildAt(childIndex) }
            .firstOrNull()?.let {
                when (it) {
                    is ViewGroup -> dispatchPhotoViewTouchEvents(it, motionEvent)
                    is SubsamplingScaleImageView -> it.dispatchTouchEvent(motionEvent)
                    else -> false
                }
            } ?: false
    }
}
