/*
 * A vertical RecyclerView that installs the skeleton adapter itself on construction, so it needs
 * no setup from a layout. It also registers RecyclerViewTouchDisabler as an item touch listener.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

class RoutinesEventIndexSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = RoutinesEventIndexSkeletonAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A fixed size holds here because the adapter's item count never changes.
        setHasFixedSize(true)

        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
