package renlabex.utility.view

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import java.util.LinkedList

/**
 * Makes the children of this group match [orderedLayoutResList], reusing views from [scrapHeap]
 * where possible and putting the views it removes back into [scrapHeap].
 *
 * It's the caller's responsibility to measure and layout the returned views.
 */
fun ViewGroup.prepareForScrappableCountDimensions(
    orderedLayoutResList: List<Int>,
    scrapHeap: MutableMap<Int, LinkedList<View>>,
) {
    val orderedLayoutResListSize = orderedLayoutResList.size
    val childCount = childCount
    // Nothing to do when the children already match the requested layouts.
    if (orderedLayoutResListSize == childCount &&
        (0 until orderedLayoutResListSize).all { i ->
            (getChildAt(i).getTag(R.id.scrap_heap_layout_res_tag) as Int) == orderedLayoutResList[i]
        }
    ) {
        return
    }

    // An empty list scraps every child in order, then clears the group in one call.
    if (orderedLayoutResListSize == 0) {
        (0 until childCount).forEach { i ->
            val view = getChildAt(i)
            val layoutRes = view.getTag(R.id.scrap_heap_layout_res_tag) as Int
            scrapHeap.getOrPut(layoutRes) { LinkedList() }.addLast(view)
        }
        removeAllViews()
        return
    }

    for (i in 0 until orderedLayoutResListSize) {
        val layoutRes = orderedLayoutResList[i]
        if (i < childCount) {
            val existingView = getChildAt(i)
            val existingViewLayoutRes = existingView.getTag(R.id.scrap_heap_layout_res_tag) as Int
            if (existingViewLayoutRes != layoutRes) {
                // Reuses the most recently scrapped view of this layout, else inflates a new one
                // tagged with its layout so it can be scrapped later.
                val newView = scrapHeap[layoutRes]?.takeUnless { it.isEmpty() }?.removeLast()
                    ?: LayoutInflater.from(context).inflate(layoutRes, this, false).apply {
                        setTag(R.id.scrap_heap_layout_res_tag, layoutRes)
                    }
                addView(newView, i)

                // The indices shift after adding the new view, so we need to remove the next one.
                removeViewAt(i + 1)

                // The replaced child goes to the heap only after it is detached, so a later index
                // can reuse it.
                scrapHeap.getOrPut(existingViewLayoutRes) { LinkedList() }.addLast(existingView)
            }
        } else {
            // Positions past the current children are appended, reusing a scrapped view when one
            // exists.
            val view = scrapHeap[layoutRes]?.takeUnless { it.isEmpty() }?.removeLast()
                ?: LayoutInflater.from(context).inflate(layoutRes, this, false).apply {
                    setTag(R.id.scrap_heap_layout_res_tag, layoutRes)
                }
            addView(view)
        }
    }

    // Trims surplus children from the end so earlier indices stay stable; each goes back to the
    // heap under its tag.
    while (this.childCount > orderedLayoutResListSize) {
        val i = this.childCount - 1
        val view = getChildAt(i)
        removeViewAt(i)
        val layoutRes = view.getTag(R.id.scrap_heap_layout_res_tag) as Int
        scrapHeap.getOrPut(layoutRes) { LinkedList() }.addLast(view)
    }
}

fun Context.isNightMode(): Boolean {
    // Masks uiMode to its night bits; a missing resources or configuration yields false.
    return resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
