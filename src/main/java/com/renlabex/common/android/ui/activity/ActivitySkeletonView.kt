/*
 * A RecyclerView that shows the skeleton placeholder list by itself. At construction it installs
 * its own adapter, adds RecyclerViewTouchDisabler as an item touch listener, and declares a fixed
 * size.
 */
package com.renlabex.common.android.ui.activity

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

class ActivitySkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = ActivitySkeletonAdapter()
        addOnItemTouchListener(RecyclerViewTouchDisabler())
        setHasFixedSize(true)
    }
}
