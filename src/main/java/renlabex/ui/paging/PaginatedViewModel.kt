/*
 * Takes the last visible list position reported by observePagination on scroll.
 */
package renlabex.ui.paging

interface PaginatedViewModel {
    fun setLastDisplayedChildPosition(position: Int)
}
