package com.renlabex.common.android.utility.view

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R
import java.util.LinkedList

/**
 * Reconciles this group's children with the target layout order, reusing views from scrapHeap
 * keyed by layout resource before inflating new ones; every child must carry its layout res tag or
 * the Int casts throw.
 */
fun ViewGroup.prepareForScrappableCountDimensions(
    orderedLayoutResList: List<Int>,
    scrapHeap: MutableMap<Int, LinkedList<View>>
) {
    val layoutResListSize = orderedLayoutResList.size
    val scrappableViewCount = childCount

    // Is the view group already prepared to be scrappable based on the target layout?
    if (layoutResListSize == scrappableViewCount) {

        var didMatchAll = true
        for ((index, layoutRes) in orderedLayoutResList.withIndex()) {

            val checkView = getChildAt(index)
            // Children are only ever tagged with their layout res here, so a child added elsewhere
            // without the tag fails this cast.
            val checkLayoutRes = checkView.getTag(R.id.scap_heap_layout_res_tag) as Int
            if (checkLayoutRes != layoutRes) {

                didMatchAll = false
                break
            }
        }

        // Same count and same layout at every position means nothing to change, so the children
        // are left untouched.
        if (didMatchAll) {

            return
        }

        // If not matched then we'll re-handle each position and detach unused views.
    }

    // An empty target list moves every child to the heap and clears the group.
    if (layoutResListSize == 0) {

        // Move all views to heap.
        for (i in 0..scrappableViewCount - 1) {

            val childView = getChildAt(i)
            val childViewLayoutRes = childView.getTag(R.id.scap_heap_layout_res_tag) as Int
            // Heap lists are created lazily per layout res on first use.
            val layoutResHeap = scrapHeap[childViewLayoutRes] ?: LinkedList<View>().also { scrapHeap[childViewLayoutRes] = it }
            layoutResHeap.add(childView)
        }

        removeAllViews()
        return
    }

    for (i in 0..layoutResListSize - 1) {

        val layoutRes = orderedLayoutResList[i]
        if (i < scrappableViewCount) {

            // Check if we need to add or remove based on the target layoutId.
            val checkView = getChildAt(i)
            val checkViewLayoutRes = checkView.getTag(R.id.scap_heap_layout_res_tag) as Int
            // A mismatched child is replaced in place: the new view goes in at i, pushing the old
            // one to i + 1.
            if (checkViewLayoutRes != layoutRes) {

                // Re-use our existing view from heap if one is available.
                val layoutResHeap = scrapHeap[layoutRes]
                if (layoutResHeap != null && !layoutResHeap.isEmpty()) {

                    // Takes the most recently scrapped view of this layout, so recycling is last
                    // in, first out.
                    val view = layoutResHeap.removeLast()
                    addView(view, i)
                }
                else {

                    // Inflated without attaching so it can be inserted at an exact index; the tag
                    // is what later passes read back.
                    val newView = LayoutInflater.from(context).inflate(layoutRes, this@prepareForScrappableCountDimensions, false)
                    newView.setTag(R.id.scap_heap_layout_res_tag, layoutRes)
                    addView(newView, i)
                }

                // Remove the existing view at position, and move to scrap heap.
                val removeIndex = i + 1
                removeViewAt(removeIndex)

                val existingLayoutResHeap = scrapHeap[checkViewLayoutRes] ?: LinkedList<View>().also { scrapHeap[checkViewLayoutRes] = it }
                existingLayoutResHeap.add(checkView)
            }
        }
        else {

            // Append a view from heap, or inflate a new one.
            val layoutResHeap = scrapHeap[layoutRes]
            // Positions beyond the current children are appended, so by here children run in order
            // up to i.
            if (layoutResHeap != null && !layoutResHeap.isEmpty()) {

                val view = layoutResHeap.removeLast()
                addView(view)
            }
            else {

                val newView = LayoutInflater.from(context).inflate(layoutRes, this@prepareForScrappableCountDimensions, false)
                newView.setTag(R.id.scap_heap_layout_res_tag, layoutRes)
                addView(newView)
            }
        }
    }

    // Now remove any extra views.
    while (childCount > layoutResListSize) {

        val checkIndex = childCount - 1
        val extraView = getChildAt(checkIndex)
        removeViewAt(checkIndex)

        val layoutRes = extraView.getTag(R.id.scap_heap_layout_res_tag) as Int
        val layoutResHeap = scrapHeap[layoutRes] ?: LinkedList<View>().also { scrapHeap[layoutRes] = it }
        layoutResHeap.add(extraView)
    }
}

/**
 * True only when the configuration reports night mode; a missing resources or configuration counts
 * as not night.
 */
fun Context.isNightMode(): Boolean {

    return resources?.configuration?.let { configuration -> (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES } ?: false
}
