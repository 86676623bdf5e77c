package renlabex.ui.cell

import android.content.Context

/**
 * A blank spacer row; padding is in units chosen by dimension, and by default only height is set.
 */
data class PaddingValue(
    val padding: Int,
    val dimension: Int = 0,
    val paddedAxes: Set<Axis> = setOf(Axis.Vertical)
) {

  enum class Axis {
    Horizontal,
    Vertical
  }

  // 0 scales by display density, 2 by font scale, anything else is taken as raw pixels.
  fun pixelSize(context: Context): Int = when (dimension) {
    // For example, padding 8 at density 2.0 gives 16 pixels; the fraction is truncated, not
    // rounded.
    0 -> (context.resources.displayMetrics.density * padding).toInt()
    2 -> (context.resources.displayMetrics.scaledDensity * padding).toInt()
    else -> padding
  }
}
