/*
 * Wraps an already resolved color value so it applies without any resource lookup.
 */
package com.renlabex.common.android.ui.cell

data class ColorInt(val colorInt: Int) : ColorSource()
