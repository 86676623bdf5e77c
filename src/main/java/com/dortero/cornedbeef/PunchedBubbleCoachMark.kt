package com.dortero.cornedbeef

import android.content.Context
import kotlin.math.roundToInt

/**
 * Scales by screen density and rounds to the nearest pixel, so 10 dp at density 1.5 gives 15 px.
 */
internal fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()
