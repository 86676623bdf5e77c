package com.renlabex.education.android.ui.preview

/**
 * Visual style options for banner previews.
 */
enum class BannerStyle {
    /**
     * Declaration order fixes each ordinal, so reordering entries changes ordinal-based values.
     */
    Blue,
    Grey,
    Yellow,
    Red,
    Green
}
