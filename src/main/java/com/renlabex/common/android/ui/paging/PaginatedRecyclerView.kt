/*
 * Turns each scroll change of the RecyclerView into the position of its last visible item and
 * passes it to the PaginatedViewModel. Values travel through LiveData observed with the given
 * owner, so delivery follows that owner's lifecycle.
 */
package com.renlabex.common.android.ui.paging

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jakewharton.rxbinding4.view.scrollChangeEvents
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.extension.rx.toLiveData

fun RecyclerView.observePagination(
    owner: LifecycleOwner,
    paginatedViewModel: PaginatedViewModel,
) = scrollChangeEvents()
    .map {
        // Staggered grids report one last position per span, so the largest one is kept. A span
        // count of zero gives an empty array and therefore -1. Any other layout manager reports 0.
        when (val layoutManager = layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> IntArray(
                layoutManager.spanCount,
            ).also { positions -> layoutManager.findLastVisibleItemPositions(positions) }.let { positions ->
                positions.maxOrNull() ?: -1
            }
            else -> 0
        }
    }
    .toLiveData()
    .toSingleLiveEvent()
    .observe(owner) { paginatedViewModel.setLastDisplayedChildPosition(it) }
