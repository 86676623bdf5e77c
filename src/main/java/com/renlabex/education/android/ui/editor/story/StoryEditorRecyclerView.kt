package com.renlabex.education.android.ui.editor.story

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import java.lang.reflect.Field
import kotlin.math.hypot
import kotlin.math.max

/**
 * The private field is read by reflection, so a missing or renamed field leaves this null instead
 * of failing at load time.
 */
private val mInitialTouchX: Field? = try {
  ItemTouchHelper::class.java.getDeclaredField("mInitialTouchX").apply { isAccessible = true }
} catch (t: Throwable) {
  null
}
/**
 * This throws if the field could not be found, so callers must tolerate a failure when it is
 * missing.
 */
val ItemTouchHelper.initialTouchX: Float get() = mInitialTouchX?.get(this)!! as Float

private val mInitialTouchY: Field? = try {
  ItemTouchHelper::class.java.getDeclaredField("mInitialTouchY").apply { isAccessible = true }
} catch (t: Throwable) {
  null
}
val ItemTouchHelper.initialTouchY: Float get() = mInitialTouchY?.get(this)!! as Float

fun View.distanceTo(x: Float, y: Float): Float {
  // A point inside the span on this axis gives 0; for example, left 10, right 50, x 60 gives dx
  // 10.
  val dx = max(max(left - x, x - right), 0f)
  val dy = max(max(top - y, y - bottom), 0f)
  // Inside the view both deltas are 0, so the distance is 0.
  return if (dx * dy == 0f) max(dx, dy) else hypot(dx, dy) // within the view's span on one axis, only the other axis counts
}
