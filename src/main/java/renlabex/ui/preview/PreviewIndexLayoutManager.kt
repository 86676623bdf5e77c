/*
 * Wraps the linear or grid layout manager so callers can read one column count: a linear list
 * counts as one column, and a grid gives its span count.
 */
package renlabex.ui.preview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal sealed class PreviewIndexLayoutManager {
    class Linear(val linearLayoutManager: LinearLayoutManager) : PreviewIndexLayoutManager()
    class Grid(val staggeredGridLayoutManager: StaggeredGridLayoutManager) : PreviewIndexLayoutManager()

    val spanCount: Int
        get() = when (this) {
            is Linear -> 1
            is Grid -> staggeredGridLayoutManager.spanCount
        }
}
