/*
 * A recycler view that scrolls to the top, the bottom or an item matched by id, as a
 * ScrollToChange asks. The result shows what happened. Top returns the scheduled runnable, or Unit
 * when skipped. Bottom returns Unit, or null with no adapter or an empty list. Item returns Unit,
 * or null with no adapter.
 */
package renlabex.ui.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import renlabex.ui.base.viewmodel.ScrollToChange

open class CommonRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        // Tells RecyclerView that adapter changes do not alter its own size, so those changes need
        // not re-layout the view itself.
        setHasFixedSize(true)
    }

    fun scrollToChange(change: ScrollToChange): Any? {
        // Gives the first visible position for staggered, grid or linear layout managers. It
        // returns null for any other layout manager or when no item is visible.
        fun firstVisible(commonRecyclerView: CommonRecyclerView): Int? {
            return when (val layoutManager = commonRecyclerView.layoutManager) {
                is StaggeredGridLayoutManager -> {
                    // Staggered grids report one position per span, and the smallest is taken. An
                    // empty array gives null.
                    layoutManager.findFirstVisibleItemPositions(null).minOrNull()
                }
                is GridLayoutManager -> {
                    layoutManager.findFirstVisibleItemPosition()
                }
                is LinearLayoutManager -> {
                    layoutManager.findFirstVisibleItemPosition()
                }
                else -> null
            }?.let {
                // If no views are visible, it returns RecyclerView.NO_POSITION instead of null
                if (it == NO_POSITION) null else it
            }
        }

        return when (change) {
            ScrollToChange.Top -> {
                // Scrolls only near the top. A first visible position of 2 schedules the scroll,
                // while 5, or an unknown position counted as Int.MAX_VALUE, does nothing.
                if ((firstVisible(this) ?: Int.MAX_VALUE) <= 2) {
                    val runnable = Runnable {
                        // The view may have detached during the 300 ms delay.
                        if (isAttachedToWindow) {
                            smoothScrollToPosition(0)
                        }
                    }
                    Handler(Looper.getMainLooper())
                        .postDelayed(runnable, 300)
                    runnable
                } else {
                    Unit
                }
            }
            ScrollToChange.Bottom -> {
                adapter?.takeIf { it.itemCount > 0 }?.let {
                    // An empty list has no last item, so it is left where it is.
                    smoothScrollToPosition(it.itemCount - 1)
                    Unit
                }
            }
            is ScrollToChange.Item -> {
                adapter?.let { adapter ->
                    val id = change.diffId.hashCode().toLong()
                    val index =
                        (0 until adapter.itemCount).find { position ->
                            adapter.getItemId(position) == id
                        }

                    if (index != null) {
                        smoothScrollToPosition(index)
                    }
                }
            }
        }
    }
}
