/*
 * Wires the skeleton adapter into a vertical RecyclerView in its own init block, so the view needs
 * no setup from code before it shows placeholder rows.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

class RoutinesChildIndexSkeletonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = RoutinesChildIndexSkeletonAdapter()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter's row count is constant and never notified of changes.
        setHasFixedSize(true)
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
