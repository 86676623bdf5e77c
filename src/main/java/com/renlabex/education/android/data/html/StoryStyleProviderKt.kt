package com.renlabex.education.android.data.html

import android.content.Context
import android.util.TypedValue
import com.renlabex.common.android.utility.extension.colorByAdjustingBrightnessDownBy
import com.renlabex.common.android.utility.view.isNightMode

/** Convert a value in scaled pixels to pixels for this context's display metrics */
internal fun Context.scaledPixels(px: Int) =
  TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    px.toFloat(),
    resources.displayMetrics
  ).toInt()

/** Span colors have their brightness adjusted in night mode */
internal fun Int.adjustedSpanColor(context: Context) =
  if (context.isNightMode()) this.colorByAdjustingBrightnessDownBy(-0.1f)
  else this
