package renlabex.ui.editor.story

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import java.lang.reflect.Field
import kotlin.math.hypot
import kotlin.math.max

/**
 * Reflection into a private ItemTouchHelper field; null when the field is absent or inaccessible.
 */
private val mInitialTouchX: Field? = try {
  ItemTouchHelper::class.java.getDeclaredField("mInitialTouchX").apply { isAccessible = true }
} catch (e: Throwable) {
  null
}

private val mInitialTouchY: Field? = try {
  ItemTouchHelper::class.java.getDeclaredField("mInitialTouchY").apply { isAccessible = true }
} catch (e: Throwable) {
  null
}

val ItemTouchHelper.initialTouchX: Float
  get() = mInitialTouchX?.get(this)!! as Float
val ItemTouchHelper.initialTouchY: Float
  get() = mInitialTouchY?.get(this)!! as Float

fun View.distanceTo(x: Float, y: Float): Float {
  // Distance from the point to the nearest edge of the view's bounds, zero when inside
  val dx = max(max(left - x, x - right), 0f)
  val dy = max(max(top - y, y - bottom), 0f)

  // When one axis offset is zero the point is beside an edge, so the other offset is the distance;
  // e.g. dx 3, dy 4 gives 5.
  return if (dx * dy == 0f) max(dx, dy) else hypot(dx, dy)
}
