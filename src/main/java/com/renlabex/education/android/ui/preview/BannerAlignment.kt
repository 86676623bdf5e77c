package com.renlabex.education.android.ui.preview

/**
 * Alignment options for banner previews.
 */
enum class BannerAlignment {
    /**
     * Start is declared first, so its ordinal is zero and it sorts before Center.
     */
    Start,
    Center
}
