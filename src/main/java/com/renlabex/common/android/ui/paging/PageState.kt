package com.renlabex.common.android.ui.paging

/**
 * Enum to represent the different states pages can be in.
 */
enum class PageState { Empty, Loading, Error }
