/*
 * A vertical RecyclerView that shows the routine event skeleton list and has touch handling
 * disabled.
 */
package renlabex.ui.home.routines.event

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import renlabex.utility.view.RecyclerViewTouchDisabler

class RoutinesEventIndexSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = RoutinesEventIndexSkeletonAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The skeleton adapter's content never changes, so the view's size does not depend on it.
        setHasFixedSize(true)
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
