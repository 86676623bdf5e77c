/*
 * Lets callers hold either a linear list or a staggered grid behind one type and ask for its
 * column count: 1 for Linear, or the grid's own spanCount for Grid.
 */
package com.renlabex.education.android.ui.preview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

sealed class PreviewIndexLayoutManager {
  class Linear(val linearLayoutManager: LinearLayoutManager) : PreviewIndexLayoutManager()
  class Grid(val staggeredGridLayoutManager: StaggeredGridLayoutManager) : PreviewIndexLayoutManager()

  val spanCount: Int
    get() = when (this) {
      is Linear -> 1 // LinearLayoutManager is always 1 column
      is Grid -> staggeredGridLayoutManager.spanCount
    }
}
