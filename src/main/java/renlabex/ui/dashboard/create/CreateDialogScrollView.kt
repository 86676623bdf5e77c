/*
 * Turns single taps that reach this scroll view's own touch handling into Unit events on a relay,
 * exposed as tappedOutsideChildrenObservable, while other touches keep their normal scrolling
 * behaviour.
 */
package renlabex.ui.dashboard.create

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView
import com.jakewharton.rxrelay3.PublishRelay

class CreateDialogScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    private val tappedOutsideChildRelay: PublishRelay<Unit> = PublishRelay.create()
    val tappedOutsideChildrenObservable = tappedOutsideChildRelay

    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tappedOutsideChildRelay.accept(Unit)
            // Returning true makes the detector report the tap-up as handled, so onTouchEvent
            // returns early and NestedScrollView never sees that event.
            return true
        }
    })

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(ev)) return true
        return super.onTouchEvent(ev)
    }
}
