package renlabex.utility.view

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Item touch listener that takes every touch for itself and does nothing with it, so the items of
 * the RecyclerView (e.g. a skeleton list) cannot be tapped or scrolled.
 */
class RecyclerViewTouchDisabler : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean = true

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
