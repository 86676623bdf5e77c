/*
 * A staggered grid layout manager that calls a callback after any layout pass that placed no child
 * views even though the adapter has items.
 */
package renlabex.ui.preview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PreviewIndexGridLayoutManager(
        spanCount: Int,
        orientation: Int,
        private val onInvalidLayoutCompleted: () -> Unit
) : StaggeredGridLayoutManager(spanCount, orientation) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (itemCount != 0 && childCount == 0) {
            onInvalidLayoutCompleted()
        }
    }
}
