/*
 * A RecyclerView that sets itself up at construction to show the skeleton rows in a vertical list,
 * with RecyclerViewTouchDisabler added as an item touch listener.
 */
package renlabex.ui.home.routines.child

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import renlabex.utility.view.RecyclerViewTouchDisabler

class RoutinesChildIndexSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = RoutinesChildIndexSkeletonAdapter()
        layoutManager = LinearLayoutManager(context)
        // The adapter's row count never changes, so a fixed size holds.
        setHasFixedSize(true)
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
