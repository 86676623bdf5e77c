/*
 * Describes a spacer cell, giving an amount, the unit it is measured in, and the axes it fills.
 * pixelSize converts the amount to pixels for the current display.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context

data class PaddingValue(
    val padding: Int,
    val dimension: Int = 0,
    val paddedAxes: Set<Axis> = setOf(Axis.Vertical)
) {
    enum class Axis {
        Horizontal,
        Vertical
    }

    // dimension 0 scales by density, 2 by scaledDensity, anything else is raw pixels
    fun pixelSize(context: Context): Int = when (dimension) {
        // For example, padding 8 at density 2.0 gives 16, and toInt truncates any fraction.
        0 -> {
            padding.times(context.resources.displayMetrics.density).toInt()
        }
        2 -> {
            padding.times(context.resources.displayMetrics.scaledDensity).toInt()
        }
        else -> padding
    }
}
