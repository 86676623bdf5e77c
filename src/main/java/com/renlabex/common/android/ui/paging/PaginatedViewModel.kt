/*
 * Receives the last item position a list has shown, from observePagination.
 */
package com.renlabex.common.android.ui.paging

interface PaginatedViewModel {
    fun setLastDisplayedChildPosition(position: Int)
}
