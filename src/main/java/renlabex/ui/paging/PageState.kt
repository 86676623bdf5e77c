package renlabex.ui.paging

/**
 * Next-page cell states: none left, more pending, or failed.
 */
enum class PageState {
    Empty,
    Loading,
    Error
}
