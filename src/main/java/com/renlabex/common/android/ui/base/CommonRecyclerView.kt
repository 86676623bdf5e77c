/*
 * RecyclerView subclass that turns a ScrollToChange request into a smooth scroll. The target is
 * the last item, or the top when the list is already near it, or the row whose adapter id matches
 * a given diff id.
 */
package com.renlabex.common.android.ui.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange

open class CommonRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        // Declares that changes to adapter content do not alter the view's own size.
        setHasFixedSize(true)
    }

    fun scrollToChange(change: ScrollToChange) = when (change) {
        is ScrollToChange.Bottom -> {
            adapter?.takeIf { it.itemCount > 0 }?.let {
                // Scrolls to the last index, e.g. 10 items scroll to position 9; an empty or
                // missing adapter does nothing.
                smoothScrollToPosition(it.itemCount - 1)
            }
        }
        is ScrollToChange.Top -> {
            val first = firstVisible(this)
            // An unknown position counts as Int.MAX_VALUE, so the scroll happens only when the
            // first visible row is 0, 1 or 2.
            if ((first ?: Int.MAX_VALUE) <= 2) {
                Handler(Looper.getMainLooper()).let {
                    // Runs 300 ms later and checks attachment at that moment, because the view may
                    // have been detached in the meantime.
                    val onScrollTop = Runnable { if (isAttachedToWindow) smoothScrollToPosition(0) }
                    it.postDelayed(onScrollTop, 300)
                    onScrollTop
                }
            } else {
                Unit
            }
        }
        is ScrollToChange.Item -> {
            // Matches only when getItemId returns ids derived the same way; the first matching
            // index wins.
            val itemId = change.diffId.hashCode().toLong()
            adapter?.let {
                for (index in 0 until it.itemCount) {
                    if (it.getItemId(index) == itemId) {
                        smoothScrollToPosition(index)
                        break
                    }
                }
            }
        }
    }

    private fun firstVisible(view: CommonRecyclerView) = when (val manager = view.layoutManager) {
        is LinearLayoutManager -> {
            manager.findFirstVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            val firstVisibleItems = manager.findFirstVisibleItemPositions(null)
            // Takes one position per span and uses the smallest, the top-most visible row; -1 from
            // any branch becomes null below.
            firstVisibleItems.minOrNull()
        }
        is GridLayoutManager -> {
            manager.findFirstVisibleItemPosition()
        }
        else -> null
    }?.takeIf { it != -1 }
}
