/*
 * Turns each scroll change of a RecyclerView into the position of the last visible item and passes
 * it to a PaginatedViewModel. The value goes through LiveData observed with the given owner, so it
 * is delivered only while that owner is active.
 */
package renlabex.ui.paging

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jakewharton.rxbinding4.view.scrollChangeEvents
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.toLiveData

fun RecyclerView.observePagination(owner: LifecycleOwner, paginatedViewModel: PaginatedViewModel) {
    scrollChangeEvents()
        .map {
            // The last visible position is read in a different way for each layout manager, and
            // any other manager reports 0.
            when (val manager = layoutManager) {
                is LinearLayoutManager -> manager.findLastVisibleItemPosition()
                is GridLayoutManager -> manager.findLastVisibleItemPosition()
                is StaggeredGridLayoutManager -> {
                    // A staggered grid has one last visible item per span, so the largest is
                    // taken: spans ending at 7 and 9 give 9. With no spans the result is -1.
                    val lastPositions = IntArray(manager.spanCount)
                    manager.findLastVisibleItemPositions(lastPositions)
                    lastPositions.maxOrNull() ?: -1
                }
                else -> 0
            }
        }
        .toLiveData()
        .toSingleLiveEvent()
        .observe(owner) {
            paginatedViewModel.setLastDisplayedChildPosition(it)
        }
}
