/*
 * Small helpers for the style provider: converting sp to pixels and adjusting span colors in night
 * mode.
 */
package renlabex.data.html

import android.content.Context
import android.util.TypedValue

import renlabex.utility.extension.colorByAdjustingBrightnessDownBy
import renlabex.utility.view.isNightMode

/**
 * The result is truncated toward zero, so 17 sp at 2.625 pixels per sp gives 44, not 45.
 */
internal fun Context.scaledPixels(sp: Int): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics).toInt()
}

/**
 * Day mode returns the color unchanged.
 */
internal fun adjustedSpanColor(color: Int, context: Context): Int {
    return if (context.isNightMode()) color.colorByAdjustingBrightnessDownBy(-0.1f) else color
}
