/*
 * Resolves a theme attribute to a pixel dimension, throwing when the current theme does not define
 * it.
 */
package renlabex.ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object AttrUtils {

  fun resolveDimensionPixelSize(@AttrRes attrRes: Int, context: Context): Int {
    val typedValue = TypedValue()
    // Passing true follows references, so typedValue ends up holding the final dimension.
    val resolved = context.theme.resolveAttribute(attrRes, typedValue, true)
    if (!resolved) {
      throw AttrFailedToResolveException()
    }
    // This treats data as a dimension, so 16dp at density 2.0 gives 32 pixels.
    return TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
  }

  class AttrFailedToResolveException : RuntimeException()
}
