/*
 * Grows or shrinks a parent's children to an exact count, recycling views through a caller-owned
 * scrap list: removed children are pushed onto it and reused before any new view is inflated.
 */
package renlabex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object ScrapHeap {

    fun <T : View> prepareForCount(
        count: Int,
        parent: ViewGroup,
        scrapHeap: MutableList<T>,
        @LayoutRes layoutRes: Int
    ) {
        require(count >= 0) { "Asked to prepare for < 0 count ($count)" }

        if (count == parent.childCount) return

        if (count > parent.childCount) {
            while (count != parent.childCount) {
                // Reuses the most recently scrapped view first; inflating with attachToRoot false
                // leaves addView to attach it.
                parent.addView(
                    if (scrapHeap.isNotEmpty()) scrapHeap.removeAt(scrapHeap.lastIndex) else
                        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
                )
            }
        } else {
            // Removes from the end, so with five children and a count of two, the last three go to
            // the scrap list.
            while (count != parent.childCount) {
                val child =
                    parent.getChildAt(parent.childCount - 1).also { parent.removeViewAt(parent.childCount - 1) }
                @Suppress("UNCHECKED_CAST")
                scrapHeap.add(child as T)
            }
        }
    }
}
