/*
 * A RecyclerView that shows the skeleton adapter's placeholder rows and ignores item touches.
 */
package renlabex.ui.activity

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import renlabex.utility.view.RecyclerViewTouchDisabler

class ActivitySkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    init {
        this.adapter = ActivitySkeletonAdapter()
        addOnItemTouchListener(RecyclerViewTouchDisabler())
        // The adapter's contents never change, so the list's own size never needs recomputing.
        setHasFixedSize(true)
    }
}
