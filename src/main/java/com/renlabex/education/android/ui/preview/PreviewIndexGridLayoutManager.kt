package com.renlabex.education.android.ui.preview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * [StaggeredGridLayoutManager] that calls [onInvalidLayoutCompleted] when a layout
 * completes while there are items in the adapter but no children are attached.
 */
class PreviewIndexGridLayoutManager(
  spanCount: Int,
  orientation: Int,
  private val onInvalidLayoutCompleted: () -> Unit
) : StaggeredGridLayoutManager(spanCount, orientation) {

  /**
   * Items present with zero attached children, for example an item count of 5 with a child count
   * of 0, signals a layout that placed nothing; the callback lets the owner react.
   */
  override fun onLayoutCompleted(state: RecyclerView.State) {
    super.onLayoutCompleted(state)

    val itemsPresent = itemCount != 0
    val childrenVisible = childCount != 0

    val noChildrenWhileItemsPresent = itemsPresent && !childrenVisible

    if (noChildrenWhileItemsPresent) {
      onInvalidLayoutCompleted()
    }
  }
}
