/*
 * Converts a dp value to whole pixels using the view's screen density.
 */
package com.renlabex.common.android.ui.skeleton

import android.view.View

fun Float.dp2px(view: View): Int {
  // Adding 0.5 rounds positive values to nearest: 1.3dp at density 2 gives 3.1, truncated to 3.
  return (this * view.resources.displayMetrics.density + 0.5f).toInt()
}
